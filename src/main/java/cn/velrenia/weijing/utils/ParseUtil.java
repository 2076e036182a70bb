/*
 * Converts byte counts to kilobytes or megabytes using a divisor of 1024, and rounds or formats
 * floats to one or two decimals.
 */
package cn.velrenia.weijing.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ParseUtil {

   private static int size=1024;

    public static float ParseKB(int bytesNum){

        // For example, 1536 bytes gives 1536 / 1024 = 1.5 KB; the cast to float avoids integer
        // division.
        return getTwoDecimals(bytesNum/(float)size);
    }

    public static float ParseMB(int bytesNum){

        return getTwoDecimals(bytesNum/(float)(size*size));
    }

    public static float getTwoDecimals(float flo){
        // BigDecimal rounds half up at the chosen scale and then converts back to float, which may
        // not hold the rounded value exactly.
        return  new BigDecimal(flo).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String getTwoDecimalsStr(float flo){
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
      return   decimalFormat.format(flo);
    }
    public static float getOneDecimals(float flo){
        return  new BigDecimal(flo).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
    }
    public static String getOneDecimalsStr(float flo){
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        return   decimalFormat.format(flo);
    }
}
