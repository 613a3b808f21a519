package com.iss.inut.util;

import java.util.Random;

/**<b>GenerateUniqueId</b>是一个唯一标识生成器的静态类。
 * <pre>
 *  生成器说明:
	1.long random字段，取值范围为36的6次方即2176782336，以6位36进制字符表示。
	2.long time字段，以2秒为单位的距离1970年0时0分0秒的差值，对36的3次方即46656取模，
	  以3位36进制字符表示，约26小时后重复。
	3.同一时间单位内的计数器，时间变化时重置。
 * </pre>
 */
public class GenerateUniqueId {

	private static int counter = 0;
	private static long lastTimeVal =0;
	private static Random randomSource = new Random();

	protected static final long MAX_RANDOM_LEN=2176782336L;
	protected static final long MAX_SESSION_LIFESPAN_TICS=46656L;
	protected static final long TIC_DIFFERENCE = 2000L;

	/**
	 * 生成唯一标识的id。
	 * @return the next identifier value
	 */
	public synchronized static String getIdentifier(){
        StringBuffer id = new StringBuffer();
		// Get a random field of 6 base-36 digits
        long n=randomSource.nextLong();
        if (n<0) n=-n;
        n=(n%MAX_RANDOM_LEN)+MAX_RANDOM_LEN;
        id.append(Long.toString(n,36).substring(1));
		// Get a time field of 3 base-36 digits in 2 second tics
        long timeVal = System.currentTimeMillis()/TIC_DIFFERENCE;
		timeVal = timeVal % MAX_SESSION_LIFESPAN_TICS + MAX_SESSION_LIFESPAN_TICS;
		id.append(Long.toString(timeVal,36).substring(1));
		//时间跳越
		if (lastTimeVal != timeVal) {
			lastTimeVal=timeVal;
			counter =0;
		}
		id.append(Long.toString(++counter,36));
        return id.toString();
	}

	/**
	 *  唯一标识的id。
	 *
	 * @return the next identifier value
	 */
	public synchronized static String getIdentifier(String suffix) {
		if ((suffix != null) && (suffix.length() > 0)) {
            return  getIdentifier() + '.' + suffix;
		} else {
            return getIdentifier();
		}
	}

    public static void main(String[] args) {
        for (int i=0;i<100;i++){
            System.out.println(StringUtil.randomNumeric(4));
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

}
