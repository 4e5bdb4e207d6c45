/*
 * Loads PNG files into OpenGL 2D textures with a hand-built mipmap chain. The public load decodes
 * the file into shared work fields, which create_texture then reads to upload the image and each
 * halved level. Four-channel images get their colors premultiplied by alpha, and blending is
 * switched on to match. Every texture id is recorded so that dusk can delete them all.
 */
package milalix;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.lwjgl.stb.STBImage;
import org.lwjgl.stb.STBImageResize;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

import evrilix.Const;

public class TextureLoader extends CoreComponent {

    /**
     * The resource path is prefixed to the name, and ".png" is appended in _load.
     */
    private final String file_path = Const.RES_PATH;

    private final ArrayList<Integer> textures = new ArrayList<>();

    /**
     * These work fields carry the decoded image and its size from _load to create_texture and
     * premultiply_alpha, so only one load can be in progress at a time.
     */
    private ByteBuffer work_image;
    private IntBuffer work_width  = null;
    private IntBuffer work_height = null;
    private IntBuffer work_comp = null;

    /**
     * These are reset and refilled by each load; load returns only tex_id.
     */
    private int tex_id     = 0;
    private int tex_width  = 0;
    private int tex_height = 0;

    public TextureLoader()
    {
        this.component_name = "cc TextureLoader";
    }

    public int load(String name)
    {
        this._load(name);
        return tex_id;
    }

    /**
     * The three work buffers come from the thread's MemoryStack frame, which is popped when the
     * try block ends, so create_texture must run inside it.
     */
    private void _load(String name)
    {
        this.tex_id = 0;
        this.tex_width  = 0;
        this.tex_height = 0;

        try (MemoryStack stack = MemoryStack.stackPush()) {
            this.work_width  = stack.mallocInt(1);
            this.work_height = stack.mallocInt(1);
            this.work_comp   = stack.mallocInt(1);

            // A desired channel count of 0 keeps the file's own channel count, which is written to
            // work_comp.
            this.work_image = STBImage.stbi_load(this.file_path + name + ".png", this.work_width, this.work_height, this.work_comp, 0);

            if (this.work_image == null) {
                // If decoding fails, no GL texture is created, and the stack frame is still popped
                // on the way out.
                throw new RuntimeException("Failed to load image: " + STBImage.stbi_failure_reason());
            }

            // Gray and gray-alpha files are loaded again as RGB and RGBA, the two layouts that
            // create_texture uploads.
            if (this.work_comp.get(0) < 3) {
                STBImage.stbi_image_free(this.work_image);
                // Adding 2 maps 1 channel to 3 and 2 channels to 4, and work_comp is updated to
                // the new count.
                this.work_image = STBImage.stbi_load(this.file_path + name + ".png", this.work_width, this.work_height, this.work_comp, this.work_comp.get(0) + 2);
                this.work_comp.put(0, this.work_comp.get(0) + 2);
            }

            this.tex_id = this.create_texture();
            this.tex_width = this.work_width.get(0);
            this.tex_height = this.work_height.get(0);
        }
    }

    /**
     * This assumes 4 bytes per pixel, with alpha in the last byte, which holds on the RGBA path.
     * For example, a pixel of (200, 100, 50, 128) has an alpha of about 0.502 and becomes (100,
     * 50, 25).
     */
    private void premultiply_alpha()
    {
        int stride = this.work_width.get(0) * 4;
        for (int y = 0; y < this.work_height.get(0); y++) {
            for (int x = 0; x < this.work_width.get(0); x++) {
                int i = y * stride + x * 4;

                float alpha = (this.work_image.get(i + 3) & 0xFF) / 255.0f;
                this.work_image.put(i    , (byte) Math.round((this.work_image.get(i    ) & 0xFF) * alpha));
                this.work_image.put(i + 1, (byte) Math.round((this.work_image.get(i + 1) & 0xFF) * alpha));
                this.work_image.put(i + 2, (byte) Math.round((this.work_image.get(i + 2) & 0xFF) * alpha));
            }
        }

    }

    /**
     * This binds the new texture, picks RGB or RGBA from work_comp, and uploads level 0. It then
     * halves the image until it is 1x1, freeing each source buffer once it has been resized.
     */
    private int create_texture()
    {
        int texture_id = GL11.glGenTextures();
        textures.add(texture_id);

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture_id);

        GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);

        int format;
        // Rows of 3-byte pixels are padded to the unpack alignment. A width of 6 (18 bytes) gets
        // alignment 2, and a width of 5 (15 bytes) gets 1; each mip level sets it again for its
        // own width. The setting stays in effect for later uploads.
        if (this.work_comp.get(0) == 3) {
            if ((this.work_width.get(0) & 3) != 0) {
                GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 2 - (this.work_width.get(0) & 1));
            }
            format = GL11.GL_RGB;
        } else {
            // The else branch only sees 4 channels. The blend function ONE, ONE_MINUS_SRC_ALPHA
            // expects premultiplied colors, so the pixels must be premultiplied before level 0 is
            // uploaded.
            this.premultiply_alpha();

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

            format = GL11.GL_RGBA;
        }

        // plain image
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, format, this.work_width.get(0), this.work_height.get(0), 0, format, GL11.GL_UNSIGNED_BYTE, this.work_image);

        // mipmaps
        ByteBuffer input_pixels = work_image;
        int input_w = this.work_width.get(0);
        int input_h = this.work_height.get(0);
        int mipmapLevel = 0;

        // A 5x3 image gives level 1 at 2x1 and level 2 at 1x1, and the loop then stops.
        while (1 < input_w || 1 < input_h) {
            int output_w = Math.max(1, input_w >> 1);
            int output_h = Math.max(1, input_h >> 1);

            ByteBuffer output_pixels = MemoryUtil.memAlloc(output_w * output_h * this.work_comp.get(0));
            // For RGBA, channel 3 is treated as alpha. Edges are clamped, and the resize is done
            // in sRGB with the Mitchell filter.
            STBImageResize.stbir_resize_uint8_generic(input_pixels, input_w, input_h, input_w * this.work_comp.get(0), output_pixels, output_w, output_h, output_w * this.work_comp.get(0), this.work_comp.get(0), this.work_comp.get(0) == 4 ? 3 : STBImageResize.STBIR_ALPHA_CHANNEL_NONE, -1, STBImageResize.STBIR_EDGE_CLAMP, STBImageResize.STBIR_FILTER_MITCHELL, STBImageResize.STBIR_COLORSPACE_SRGB);

            // Level 0's source came from stbi_load and is freed by STB; later sources came from
            // memAlloc and are freed with memFree.
            if (mipmapLevel == 0) {
                STBImage.stbi_image_free(this.work_image);
            } else {
                MemoryUtil.memFree(input_pixels);
            }

            input_pixels = output_pixels;
            mipmapLevel++;
            input_w = output_w;
            input_h = output_h;

            // The alignment rule from above is applied again for each level's width.
            if (this.work_comp.get(0) == 3 && (input_w & 3) != 0) {
                GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 2 - (input_w & 1));
            }
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, mipmapLevel, format, input_w, input_h, 0, format, GL11.GL_UNSIGNED_BYTE, input_pixels);
        }

        // For a 1x1 image the loop never ran, so the STB image is still held. Otherwise, the last
        // level's buffer is the one left to free.
        if (mipmapLevel == 0) {
            STBImage.stbi_image_free(this.work_image);
        } else {
            MemoryUtil.memFree(input_pixels);
        }

        return texture_id;

    }

  /*╔═════════════════╗
    ║ C O R E   T H R E A D ║
    ╚═════════════════╝*/
    public void dawn()
    {

    }
    public void morning()
    {

    }
    public void day()
    {

    }
    public void evening()
    {

    }
    /**
     * GL names are freed only here, at the end of the lifecycle.
     */
    public void dusk()
    {
        for (int t : textures)
        {
            GL11.glDeleteTextures(t);
        }
    }
    // END CODE
}
