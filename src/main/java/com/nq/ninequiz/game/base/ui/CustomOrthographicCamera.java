/*
 * An orthographic camera whose projection spans the viewport, scaled by zoom, around its position,
 * plus a shake effect. shake turns a progress value into a viewport size for the controller's
 * uiCamera. That size starts large at low progress, shrinks to screen size, then oscillates with
 * fading strength. A viewport change takes effect only when update() rebuilds projection, view,
 * combined and, if asked, the frustum.
 */
package com.nq.ninequiz.game.base.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.nq.ninequiz.game.GameController;

    public class CustomOrthographicCamera extends Camera {

        public float zoom = 1;
        private final Vector3 tmpPosition = new Vector3();
        GameController controller;
        float shakeTime;
        boolean shaking;
        public CustomOrthographicCamera(GameController controller) {
            this.controller = controller;
            this.near = 0;
            shakeTime = 0;
            shaking = false;
        }
        /**
         * Below progress 0.1 the shake flag is cleared. Before shaking, the size is screen × (4 −
         * 29 × progress), for example 1.1× at 0.1. It drops below screen size just past 0.103,
         * which starts the shake and zeroes shakeTime. While shaking, the size is screen × (1 − r
         * sin(16t)) with r = (0.44 − progress) × 0.65, so at 0.2 it swings between 0.844× and
         * 1.156×. From 0.44 on it stays at exactly screen size.
         */
        public void shake(float progress)
        {
            if(progress < 0.1f)
                shaking = false;
            float width = controller.screenWidth;
            float height = controller.screenHeight;

            if(!shaking)
            {
                width = controller.screenWidth * 4 - (controller.screenWidth * progress * 29);
                height = controller.screenHeight * 4 - (controller.screenHeight * progress * 29);
            }

            if(width < controller.screenWidth)
            {
                if(!shaking)
                    shakeTime = 0;
                shaking = true;
                width = controller.screenWidth;
            }
            if(height < controller.screenHeight)
            {
                height = controller.screenHeight;
            }
            if(shaking)
            {
                float t = 0.44f;
                float p = .65f;
                float r = (t - progress) * p;
                shakeTime += Gdx.graphics.getDeltaTime();
                if(r < 0)
                    r = 0;
                width = controller.screenWidth + (r * (float)Math.sin(shakeTime * 16)) * controller.screenWidth * -1;
                height = controller.screenHeight + (r * (float)Math.sin(shakeTime * 16)) * controller.screenHeight * -1;
            }
                controller.uiCamera.setViewport(width,height);
        }
        @Override
        public void update () {
            update(true);
        }

        @Override
        public void update (boolean updateFrustum) {

            projection.setToOrtho(zoom * -viewportWidth / 2, zoom * viewportWidth / 2, zoom * -viewportHeight / 2,
                    zoom * viewportHeight / 2, Math.abs(near), Math.abs(far));
            view.setToLookAt(position, tmpPosition.set(position).add(direction), up);
            combined.set(projection);
            Matrix4.mul(combined.val, view.val);

            if (updateFrustum) {
                invProjectionView.set(combined);
                Matrix4.inv(invProjectionView.val);
                frustum.update(invProjectionView);
            }
        }

        /**
         * Up (0,−1,0) and direction (0,0,1) give a y-down view. Placing position at half the
         * zoomed viewport maps world (0,0) to a corner of the screen.
         */
        public void resetView(boolean resetOrientation, float viewportWidth, float viewportHeight) {
            if (resetOrientation) {
                up.set(0, -1, 0);
                direction.set(0, 0, 1);
            }
            position.set(zoom * viewportWidth / 2, zoom * viewportHeight / 2, 0);
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
            update();
        }

        public void setViewport(float width, float height)
        {
            this.viewportWidth = width;
            this.viewportHeight = height;
        }
    }
