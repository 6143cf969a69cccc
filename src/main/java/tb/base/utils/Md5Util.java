/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns lowercase hex, or
 * null if anything throws, including a null argument.
 */
package tb.base.utils;

import java.security.MessageDigest;

public class Md5Util {

	public final static String MD5(String pwd) {
        // 摘要结果
        String md5 = null;
        try {
            // 使用平台默认的字符编码将字符串编码字节序列 
        	byte[] btInput = pwd.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象 
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要 
            mdInst.update(btInput);
            // 获得摘要 
            byte[]  newbu = mdInst.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < newbu.length; i++) {
				int v = newbu[i] &0xFF;
				// Bytes below 16 get a leading zero, e.g. 10 becomes "0a", so the result is always
				// 32 characters.
				if(v< 16)
					buffer.append("0");
				buffer.append(Integer.toHexString(v));
			}
            md5 = buffer.toString();
            
        } catch (Exception e) {
        }
        return md5;
    }
}
