/*
 * Base64-encodes bytes, or a whole file's contents, as one unwrapped line.
 */
package com.mellavan.oa.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/*
 * Base64编码工具
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that the default flags insert every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeFile(String filePath) throws IOException {
        File file = new File(filePath);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // If the file shrank after its length was read, the unread tail stays zero bytes.
                if (n < 0) break;
                off += n;
            }
        } finally {
            in.close();
        }
        return encode(data);
    }
}
