/*
 * Reads a whole stream into memory and decodes it as a GIF into parallel lists of frame bitmaps
 * and delays in milliseconds. decode moves one shared cursor, pos, over data, paints each image
 * onto a full-size canvas, makes a frame from it, then applies disposal before the next image.
 */
package com.talvetor.talriro.common.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Decodes the frames of a GIF (LZW image data, global or local colour tables, disposal). */
public class GIFOpenHelper {
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    private byte[] data;
    private int pos;

    /** 0 when the stream is a GIF with at least one frame, 1 otherwise. */
    public int read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
            decode();
        } catch (IOException | RuntimeException e) {
            // A decoding error keeps the frames already made, so a truncated file with one good
            // frame still returns 0.
            return frames.isEmpty() ? 1 : 0;
        }
        return frames.isEmpty() ? 1 : 0;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }

    public int getDelay(int index) {
        return delays.get(index);
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }

    private int[] colorTable(int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private byte[] subBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        // Sub-blocks are a length byte followed by that many bytes, ended by a zero length; they
        // are joined into one array.
        while ((size = u8()) != 0) {
            out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    private void decode() {
        // Thirteen bytes is the header plus logical screen descriptor; anything shorter, or not
        // starting with "GIF", yields no frames.
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return;
        }
        // Skips the six signature and version bytes; the aspect byte after the background index is
        // read and ignored.
        pos = 6;
        int width = u16();
        int height = u16();
        int flags = u8();
        int background = u8();
        u8();
        // The low three flag bits give the table size as 2 << n: n=0 gives 2 entries, n=7 gives
        // 256.
        int[] global = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : null;
        int[] canvas = new int[width * height];
        // delay carries over to later frames until a new control block sets it; transparent and
        // dispose are reset after each image.
        int delay = 100;
        int transparent = -1;
        int dispose = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x3b) {
                break;
            } else if (block == 0x21) {
                int label = u8();
                byte[] ext = subBlocks();
                if (label == 0xf9 && ext.length >= 4) {
                    dispose = (ext[0] >> 2) & 7;
                    // The delay is stored in hundredths of a second and floored at 20 ms: raw 0
                    // gives 20, raw 5 gives 50.
                    delay = Math.max(20, ((ext[1] & 0xff) | ((ext[2] & 0xff) << 8)) * 10);
                    transparent = (ext[0] & 1) != 0 ? ext[3] & 0xff : -1;
                }
            } else if (block == 0x2c) {
                int ix = u16();
                int iy = u16();
                int iw = u16();
                int ih = u16();
                int iflags = u8();
                int[] table = (iflags & 0x80) != 0 ? colorTable(2 << (iflags & 7)) : global;
                boolean interlaced = (iflags & 0x40) != 0;
                int minCodeSize = u8();
                byte[] pixels = lzw(subBlocks(), minCodeSize, iw * ih);
                // Disposal 3 snapshots the canvas before painting so it can be restored once the
                // frame is taken.
                int[] before = dispose == 3 ? canvas.clone() : null;
                for (int i = 0; i < iw * ih; i++) {
                    int row = interlaced ? interlacedRow(i / iw, ih) : i / iw;
                    int x = ix + i % iw;
                    int y = iy + row;
                    int index = pixels[i] & 0xff;
                    // Pixels outside the screen, transparent, without a table, or past the table's
                    // end leave the canvas as it was.
                    if (x < width && y < height && index != transparent && table != null && index < table.length) {
                        canvas[y * width + x] = table[index];
                    }
                }
                frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                delays.add(delay);
                if (dispose == 2) {
                    // Disposal 2 clears the image's rectangle to the background colour, or to 0
                    // when the frame had a transparent index or there is no global table.
                    int fill = transparent >= 0 || global == null ? 0 : global[background % global.length];
                    for (int y = iy; y < Math.min(height, iy + ih); y++) {
                        for (int x = ix; x < Math.min(width, ix + iw); x++) {
                            canvas[y * width + x] = fill;
                        }
                    }
                } else if (before != null) {
                    canvas = before;
                }
                transparent = -1;
                dispose = 0;
            } else {
                break;
            }
        }
    }

    /**
     * Maps the index-th stored row to its screen row over the four passes. For height 10 the
     * passes hold 2, 1, 2 and 5 rows, so index 2 is row 4 and index 3 is row 2.
     */
    private static int interlacedRow(int pass, int height) {
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        int index = pass;
        for (int p = 0; p < 4; p++) {
            int rows = (height - starts[p] + steps[p] - 1) / steps[p];
            if (index < rows) {
                return starts[p] + index * steps[p];
            }
            index -= rows;
        }
        return pass;
    }

    private static byte[] lzw(byte[] in, int minCodeSize, int count) {
        byte[] out = new byte[count];
        // With minCodeSize 2, clear is 4, end is 5, the first new code is 6, and codes start 3
        // bits wide, growing when next reaches a power of two, up to 12 bits.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int old = -1;
        int first = 0;
        int bits = 0;
        int datum = 0;
        int o = 0;
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        for (int b = 0; b < in.length && o < count; b++) {
            datum |= (in[b] & 0xff) << bits;
            bits += 8;
            while (bits >= codeSize && o < count) {
                int code = datum & ((1 << codeSize) - 1);
                datum >>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    next = clear + 2;
                    old = -1;
                    continue;
                }
                if (code == end) {
                    return out;
                }
                if (old == -1) {
                    out[o++] = suffix[code];
                    old = code;
                    first = code;
                    continue;
                }
                int in0 = code;
                int top = 0;
                // A code not yet in the table is the previous string plus its own first byte, so
                // first is pushed and old is expanded instead.
                if (code >= next) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                // The chain is walked back to a root, so the stack holds the string reversed and
                // is emptied back to front.
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                // Once 4096 entries exist, no more are added and codes stay 12 bits until a clear
                // code.
                if (next < 4096) {
                    prefix[next] = (short) old;
                    suffix[next] = (byte) first;
                    next++;
                    if (next == (1 << codeSize) && codeSize < 12) {
                        codeSize++;
                    }
                }
                old = in0;
                while (top > 0 && o < count) {
                    out[o++] = stack[--top];
                }
            }
        }
        return out;
    }
}
