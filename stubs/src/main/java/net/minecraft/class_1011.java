// Stand-in for Minecraft's NativeImage: a PNG read into memory.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class class_1011 {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    /**
     * Only the size is kept; Minecraft's NativeImage holds the decoded pixels as well.
     */
    public final int width;
    public final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        BufferedImage image = bytes.length > 8 && Arrays.equals(bytes, 0, 8, PNG_SIGNATURE, 0, 8)
                ? ImageIO.read(new ByteArrayInputStream(bytes)) : null;
        if (image == null) throw new IOException("Bad PNG file");
        return new class_1011(image.getWidth(), image.getHeight());
    }
}
