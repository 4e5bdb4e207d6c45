/*
 * Writes small PNG files with STB, loads them through TextureLoader and reads the uploaded texels
 * back from OpenGL to check the conversion. A display is opened once for the class so that every
 * GL call has a context. Each test then compares the read-back RGBA bytes with the values written.
 */
package milalix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.stb.STBImageWrite;

import evrilix.Var;

class TextureLoaderTest {

    @BeforeAll
    static void context() {
        Var.DISPLAY = new Display();
        Var.DISPLAY.dawn();
    }

    // Writes a square PNG of one pixel value under target/ and loads it as the game does, from res/
    static int load(String name, int side, int... pixel) {
        // pixel.length is the channel count: 1 for grey, 2 for grey with alpha, 3 for RGB. The
        // loop repeats it over every texel.
        ByteBuffer data = BufferUtils.createByteBuffer(side * side * pixel.length);
        for (int i = 0; i < side * side * pixel.length; i++) {
            data.put(i, (byte) pixel[i % pixel.length]);
        }
        assertTrue(STBImageWrite.stbi_write_png("target/" + name + ".png", side, side, pixel.length, data, side * pixel.length));
        // The loader is given the name without .png, relative to res/.
        return new TextureLoader().load("../target/" + name);
    }

    // Every texel of a mip level, as RGBA
    static ByteBuffer level(int texture, int level, int side) {
        ByteBuffer texels = BufferUtils.createByteBuffer(side * side * 4);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        // Whatever the stored format, the level comes back as four unsigned bytes per texel, so
        // the buffer holds side * side * 4.
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, level, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, texels);
        return texels;
    }

    @Test
    void gray_files_load_as_rgb_and_gray_alpha_as_premultiplied_rgba() {
        ByteBuffer gray = level(load("gray", 2, 100), 0, 2);
        // Grey 200 with alpha 128 premultiplies to 200 * 128 / 255, about 100, so both files are
        // expected to yield the same colour channels.
        ByteBuffer gray_alpha = level(load("gray_alpha", 2, 200, 128), 0, 2);
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(new int[] {100, 100, 100, 255}, texel(gray, i));
            assertArrayEquals(new int[] {100, 100, 100, 128}, texel(gray_alpha, i));
        }
    }

    @Test
    void every_mip_level_of_an_rgb_texture_is_read_at_its_own_row_size() {
        // A 6-pixel RGB row is 18 bytes, and the mip rows 3 and 1 pixels wide are 9 and 3 bytes;
        // none of these is a multiple of four.
        int texture = load("rgb", 6, 10, 120, 240);
        int[] sides = {6, 3, 1};
        for (int level = 0; level < sides.length; level++) {
            int side = sides[level];
            ByteBuffer texels = level(texture, level, side);
            for (int i = 0; i < side * side; i++) {
                int[] t = texel(texels, i);
                assertEquals(10, t[0], 2);
                assertEquals(120, t[1], 2);
                assertEquals(240, t[2], 2);
            }
        }
    }

    static int[] texel(ByteBuffer texels, int i) {
        int[] t = new int[4];
        for (int c = 0; c < 4; c++) {
            // Masking with 0xFF reads the signed byte as a value from 0 to 255.
            t[c] = texels.get(i * 4 + c) & 0xFF;
        }
        return t;
    }
}
