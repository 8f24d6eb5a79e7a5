/*
 * Computes MD5 digests as 32-character lowercase hex, either of a string's bytes or of a file
 * streamed in chunks; on any failure both methods print the stack trace and return null.
 */
package cn.bellevio.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 32位加密, 所有字母小写
     */
    public static String MD5(String string) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // Uses the platform default charset; a null string throws here and ends in the null
            // return.
            byte[] strTemp = string.getBytes();
            java.security.MessageDigest mdTemp = MessageDigest
                    .getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // High nibble first, then low; the mask drops sign-extended bits, so byte 0xA3
                // gives 'a' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //缓冲区大小
    private static final int BUFFER_SIZE = 1024;

    /**
     * 计算文件的 MD5 值
     *
     * @return 若文件存在则返回 32 位 MD5 值, 否则返回 null
     */
    public static String getFileMD5(File file) {
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[BUFFER_SIZE];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the len bytes actually read are hashed, so a short last chunk is still correct.
            while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Signum 1 keeps the value positive, and %032x restores any leading zeros the number
        // drops.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // 补齐前导 0，保证 32 位
        return String.format("%032x", bigInt);
    }
}
