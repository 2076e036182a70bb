/*
 * Produces random numbers and letter or alphanumeric strings from one shared static Random. The
 * string builders call a per-character helper once per position, and the range overloads pick a
 * length first.
 */
package cn.velrenia.weijing.utils;

import java.util.Random;

/**
 * @描述：随机数操作Util
 * 1.获取随机数,介于0至maxValue之间
 * 2.获取随机字符,介于65-90,97-122之间
 * 3.获取随机字符串,介于A-Z,a-z之间
 */
public class RandUtil {

	public static Random rand = new Random();
	
	/**
	 * 获取随机数
	 * @param maxValue 最大生成值
	 * @return
	 */
	public static int getRandNum(int maxValue){
        // The bound is maxValue + 1, so the result runs from 0 to maxValue inclusive. A negative
        // maxValue gives a bound of zero or less, which Random.nextInt rejects with an
        // IllegalArgumentException.
        return rand.nextInt(maxValue + 1);
	}
	
	
	/**
	 * 生成随机A-Z,a-z中的字符
	 * 
	 * @return
	 */
	public static char getRandChar() {
		int rand_1 = rand.nextInt(26) + 0x41;
		int rand_2 = rand.nextInt(26) + 0x61;
		int randNum = 0x2f;
		// Both candidates are drawn first, and a coin flip then picks the uppercase or the
		// lowercase one.
		switch (rand.nextInt(2)) {
		case 0:
			randNum = rand_1;
			break;
		case 1:
			randNum = rand_2;
			break;
		}
		return (char) randNum;
	}
	
	/**
	 * 生成随机A-Z,a-z中的字符串
	 * 
	 * @return
	 */
	public static String getRandString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; ++i)
			sb.append(getRandChar());
		return sb.toString();

	}
	/**
	 * 生成随机A-Z,a-z中的字符串
	 * 
	 * @return
	 */
	public static String getRandString(int minLength, int maxLength) {
		// The order of the bounds does not matter: for 3 and 7, or for 7 and 3, the extra length
		// is 0 to 4 and the result has 3 to 7 characters.
		int randLength = getRandNum(Math.abs(maxLength - minLength));
		return getRandString(Math.min(minLength, maxLength) + randLength);
	}


	/**
	 * 生成随机A-Z,a-z,0-9中的字符串
	 * 
	 * @return
	 */
	public static String getRandStrWithNum(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; ++i)
			sb.append(getRandCharOrNum());
		return sb.toString();
	}

	/**
	 * 生成随机A-Z,a-z,0-9中的字符串
	 * 
	 * @return
	 */
	public static String getRandStrWithNum(int minLength, int maxLength){
		int randLength = getRandNum(Math.abs(maxLength - minLength));
		return getRandStrWithNum(Math.min(minLength, maxLength) + randLength);
	}

	private static char getRandCharOrNum() {
		int rand_1 = rand.nextInt(10) + 0x30;
		int rand_2 = rand.nextInt(26) + 0x41;
		int rand_3 = rand.nextInt(26) + 0x61;
		int randNum = 0x2f;
		// Digits, uppercase and lowercase each get one third, so a given digit has probability
		// 1/30 while a given letter has 1/78.
		switch (rand.nextInt(3)) {
		case 0:
			randNum = rand_1;
			break;
		case 1:
			randNum = rand_2;
			break;
		case 2:
			randNum = rand_3;
			break;
		}
		return (char) randNum;
	}

}
