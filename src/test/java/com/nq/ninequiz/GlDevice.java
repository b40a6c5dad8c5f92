/*
 * Lets the GL start path run on the JVM. gl() returns a GL20 proxy that hands out increasing ids
 * and reports every shader compile and link as successful. The nested shadow classes give Java
 * bodies to gdx natives: Matrix4 product and inverse, BufferUtils allocation, and Gdx2DPixmap
 * decoding. Image decoding reads only the width and height with ImageIO and returns a zero-filled
 * buffer of that size.
 */
package com.nq.ninequiz;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GL device in GlStartTest, in pure Java: a GL that draws nothing, and bodies for
 * the gdx natives the start path calls (the other natives of the instrumented gdx packages do nothing).
 */
public class GlDevice {

    /** Ids from glGen and glCreate, shaders that compile and link, 0 or nothing for the rest. */
    static GL20 gl() {
        // A one-element array serves as a counter the lambda can change. Ids start at 1 and rise
        // across every glGen and glCreate call on this GL.
        int[] ids = { 0 };
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++ids[0] : 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            return type == String.class ? "" : null;
        });
    }

    /** The camera's matrix product and inverse (column-major, val[column * 4 + row]). */
    @Implements(className = "com.badlogic.gdx.math.Matrix4", isInAndroidSdk = false)
    public static class Matrix4Natives {
        @Implementation
        public static void mul(float[] a, float[] b) {
            float[] product = new float[16];
            for (int i = 0; i < 16; i++) {
                // Entry i is row i % 4 of column i / 4, the sum over k of a[row, column k] times
                // b[row k, column]. For example, i = 5 gives the sum of a[k*4+1] * b[4+k]. The
                // product overwrites a.
                for (int k = 0; k < 4; k++) product[i] += a[k * 4 + i % 4] * b[i / 4 * 4 + k];
            }
            System.arraycopy(product, 0, a, 0, 16);
        }

        @Implementation
        public static boolean inv(float[] values) {
            try {
                // gdx's Matrix4.inv throws a RuntimeException for a singular matrix. That case
                // returns false and leaves values unchanged.
                System.arraycopy(new Matrix4(values).inv().val, 0, values, 0, 16);
                return true;
            } catch (RuntimeException singular) {
                return false;
            }
        }
    }

    /** Meshes' vertex and index buffers. */
    @Implements(className = "com.badlogic.gdx.utils.BufferUtils", isInAndroidSdk = false)
    public static class BufferNatives {
        @Implementation
        protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
            return ByteBuffer.allocateDirect(numBytes);
        }
    }

    /** A decoded image: its size (read by ImageIO) in RGBA8888; a GL that draws nothing needs no pixels. */
    @Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap", isInAndroidSdk = false)
    public static class PixmapNatives {
        @Implementation
        protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) {
            try {
                // Reads only the slice buffer[offset, offset + len).
                ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(buffer, offset, len));
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                // Returns null when no ImageIO reader recognizes the format, and also on an
                // IOException.
                if (!readers.hasNext()) return null;
                ImageReader reader = readers.next();
                reader.setInput(in);
                // Width and height go in slots 1 and 2. The returned buffer is width × height × 4
                // bytes, all zero: a 64 × 32 image gives 8192 bytes.
                nativeData[1] = reader.getWidth(0);
                nativeData[2] = reader.getHeight(0);
                nativeData[3] = 4;
                return ByteBuffer.allocateDirect((int) (nativeData[1] * nativeData[2] * 4));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
