package com.zalrira.snail.util;

public class VersionUtil {

	/**
	 * Compares versions segment by segment on the dots. A longer segment counts as larger, and
	 * segments of equal length are compared as text, so "1.10" against "1.9" gives 1. When all
	 * shared segments match, the segment counts decide, so "1.2.0" against "1.2" gives 1. Only the
	 * sign of the result has meaning, and a null argument throws.
	 */
	public static int compareVersion(String versionA, String versionB) throws Exception {
		if (versionA == null || versionB == null) {
			throw new Exception("compareVersion error:illegal params.");
		}
		
		String[] versionsA = versionA.split("\\.");
		String[] versionsB = versionB .split("\\.");
		
		int idx = 0;
		int minLength = Math.min(versionsA .length, versionsB .length);//取最小长度值
		int diff = 0;
		while (idx < minLength) {
			diff = versionsA[idx].length()- versionsB [idx].length();//先比较长度
			if (diff != 0) {
				break;
			}
			diff = versionsA[idx].compareTo(versionsB [idx]);//再比较字符
			if(diff != 0) {
				break;
			}

			++idx;
		}
		diff = (diff != 0) ? diff : versionsA.length - versionsB .length;
		return diff;
	}
	
}
