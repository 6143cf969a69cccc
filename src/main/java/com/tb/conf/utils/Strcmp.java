/*
 * Compares two strings byte by byte in their GBK encoding and returns -1, 0 or 1, folding ASCII
 * lowercase letters to uppercase.
 */
package com.tb.conf.utils;

import java.io.UnsupportedEncodingException;

public class Strcmp {
    public int strcmp(String str1,String str2) throws UnsupportedEncodingException {
        int char1 =0,char2 =0;

        byte[] s1 = str1.getBytes("GBK");   
        byte[] s2 = str2.getBytes("GBK");
        
        int i = 0;
        boolean trail = false;

        // A string that is a prefix of the other sorts first, and two empty strings return 0.
        for(i=0;i<s1.length||i<s2.length;i++)
        {
            if(i == s1.length)
                return -1;    //str1的个数小于str2
            else if(i == s2.length)
                return 1;    // str1的个数大于str2
            else
            {
                char1 = s1[i];    //str1的第i个字符的ASSCII码，若为汉字，就是该汉字对应的两个字节中的第一个的值。
                char2 = s2[i];    //str2的第i个字符的ASSCII码，若为汉字，就是该汉字对应的两个字节中的第一个的值。
                if(!trail && char1>= 0x61 && char1<= 0x7A)
                    char1 -=0x20;
                if(!trail && char2>= 0x61 && char2<= 0x7A)
                    char2 -=0x20;

                //把字符转换为ASSCII码按照大小比较
                long l1 = char1 &  0x7FFFFFFF | 0x80000000L;
                // Masking the value and setting bit 31 compares bytes as unsigned. Byte 0xB0 (int
                // -80) becomes 0xFFFFFFB0, which is above 'A' at 0x80000041, so double-byte
                // characters sort after ASCII.
                long l2 = char2 &  0x7FFFFFFF | 0x80000000L;

                if(l1 < l2)
                    return -1;    //str1小
                else if(l1 > l2)
                    return 1;    //str2小
                // A negative byte starts a double-byte character, so the next byte is marked as a
                // trail byte and is not case-folded. Because the bytes are equal so far, char1
                // stands for both strings.
                trail = !trail && char1 < 0;
            }
        }
        return 0;    //str1=str2
    }
}
