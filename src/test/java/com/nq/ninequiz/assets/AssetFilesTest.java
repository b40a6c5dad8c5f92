/*
 * Cross-checks the assets folder against the main sources. One test collects every literal
 * findRegion name in the Java tree, plus the menu icon names built at run time, and looks for them
 * in the parsed game atlas. The other checks that each data/ path quoted in Assets exists on disk,
 * along with the font's page image and every particle emitter's image.
 */
package com.nq.ninequiz.assets;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The files in assets/ hold what the code loads: every atlas region it looks up by name, and every
 * file Assets queues. Names are read out of the sources, so the check follows the code.
 */
public class AssetFilesTest {

	/**
	 * A relative path, so it and the source paths resolve against the working directory, which
	 * must be the module root.
	 */
	static final File ASSETS = new File("assets");

	/**
	 * Returns capture group 1 of each match over the whole file read as UTF-8, so every pattern
	 * passed in needs one group.
	 */
	static List<String> matches(String regex, Path file) throws Exception {
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		while (m.find())
			found.add(m.group(1));
		return found;
	}

	@Test
	public void atlasHoldsEveryRegionTheCodeAsksFor() throws Exception {
		TextureAtlasData data = new TextureAtlasData(new FileHandle(new File(ASSETS, "data/packedImages/game.atlas")),
				new FileHandle(new File(ASSETS, "data/packedImages")), false);
		Set<String> names = new HashSet<String>();
		for (TextureAtlasData.Region region : data.getRegions())
			names.add(region.name);
		// Every atlas page's texture file must exist beside the atlas.
		for (TextureAtlasData.Page page : data.getPages())
			assertTrue(page.textureFile.path(), page.textureFile.exists());

		// the right menu's icons: "menuIcons/" + its lower-cased labels (RightFragment.buildMenu)
		Set<String> wanted = new HashSet<String>(Arrays.asList("menuIcons/home", "menuIcons/achievements",
				"menuIcons/friends", "menuIcons/wall", "menuIcons/store", "menuIcons/settings"));
		try (Stream<Path> sources = Files.walk(Paths.get("src/main/java/com/nq/ninequiz"))) {
			// Casting the stream's iterator method to Iterable lets a for loop walk it.
			for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator)
				wanted.addAll(matches("findRegion\\(\"([^\"]+)\"\\)", source));
		}
		// What is left is what the atlas lacks.
		wanted.removeAll(names);
		assertTrue("missing regions: " + wanted, wanted.isEmpty());
	}

	@Test
	public void everyFileAssetsLoadsIsThere() throws Exception {
		// Matches any quoted string that starts with data/ and ends in an extension, such as
		// "data/font/ArialRoundedMt.fnt".
		for (String path : matches("\"(data/[^\"]+\\.\\w+)\"", Paths.get("src/main/java/com/nq/ninequiz/assets/Assets.java")))
			assertTrue(path, new File(ASSETS, path).isFile());

		// the font's page image, named inside the .fnt
		File font = new File(ASSETS, "data/font/ArialRoundedMt.fnt");
		for (String page : matches("page id=\\d+ file=\"([^\"]+)\"", font.toPath()))
			assertTrue(page, new File(font.getParentFile(), page).isFile());

		// each effect's emitter images; the blast effect's copies tint emitters 0 and 1
		for (String name : new String[] {"blastEffect", "behindWordEffect", "behindNumberEffect"}) {
			ParticleEffect effect = new ParticleEffect();
			effect.loadEmitters(new FileHandle(new File(ASSETS, "data/effects/" + name + ".p")));
			// blastEffect needs at least two emitters; the others need one.
			assertTrue(name, effect.getEmitters().size >= (name.equals("blastEffect") ? 2 : 1));
			for (ParticleEmitter emitter : effect.getEmitters())
				assertTrue(emitter.getImagePath(), new File(ASSETS, "data/effect-images/" + emitter.getImagePath()).isFile());
		}
	}
}
