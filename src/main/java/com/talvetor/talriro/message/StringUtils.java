/*
 * Small helpers for empty checks and for display formatting of prices and counts.
 */
package com.talvetor.talriro.message;

public class StringUtils {
    public static boolean isEmpty(String string)
    {
        return string == null || "".equals(string) || string.length() == 0;
    }

    /**
     * Treats price as an integer in hundredths: 300 gives 3 and 250 gives 2.5. Text that does not
     * parse is returned unchanged.
     */
    public static String formatPrice(String price)
    {
        try
        {
            int yuan = Integer.parseInt(price);
            if (yuan % 100 == 0)
            {
                price = (yuan / 100) + "";
            }
            else
            {
                price = (float) yuan / 100.0 + "";


            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return price;
    }
    /**
     * From 10000 up, shows ten-thousands with one truncated digit: 12345 gives 1.2万 and 10500
     * gives 1万.
     */
    public static String formatCount(int count)
    {
        String countStr = count + "";
        if (count >= 10000)
        {
            int countTmp = count / 10000;
            if (count / 1000 % 10 == 0)
            {
                countStr = countTmp + "万";
            }
            else
            {
                countStr = countTmp + "." + count / 1000 % 10 + "万";
            }
        }
        return countStr;
    }
}
