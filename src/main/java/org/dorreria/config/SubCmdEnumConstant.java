/*
 * Builds, once at class load, a two-level lookup from a sub-command number to the constants of an
 * enum: it scans the enumcfg package for classes carrying @SubCmd and indexes each class's
 * constants by ordinal.
 */
package org.dorreria.config;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.config.resolve.SubCmd;
import org.dorreria.util.MLogUtils;
import org.dorreria.util.PackageUtil;

/**用于枚举类型初始化*/
public class SubCmdEnumConstant {

	/**枚举所在包的位置*/
	private static final String PACKAGE_NAME = "org.dorreria.config.resolve.enumcfg";
	/**Map里包Map的枚举*/
	private static final Map<Integer, Map<Integer, Enum>> ENUM_MAP = initialEnumMap();
	/**里包的Map枚举*/
	private static Map<Integer, Enum> SINGLE_ENUM_MAP = null;
	
	/**取值*/
	public static Map<Integer, Map<Integer, Enum>> getEnumMap(){
		return ENUM_MAP;
	}
	
	/**初始化枚举*/
	private static Map<Integer, Map<Integer, Enum>> initialEnumMap(){
		Map<Integer, Map<Integer, Enum>> ENUM_MAP = new HashMap<Integer, Map<Integer, Enum>>();  
		// Any exception ends the scan, and the returned map holds only the classes indexed before
		// it.
		try {
			Context context = HttpSocketApplication.getApplication();
			List<Class<?>> classes = PackageUtil.getClassesByApk(context, PACKAGE_NAME);			
			for (Class<?> cls : classes) { 
				//每个枚举类必须拥有subCmd的Annotation
				SubCmd subCmd = cls.getAnnotation(SubCmd.class);
				if(subCmd != null){
					int subCmdInt = subCmd.value();
					// SINGLE_ENUM_MAP is scratch shared with initialSingleEnumMap, so it must be
					// replaced before the fill; its own null initializer runs after ENUM_MAP's,
					// leaving it null once loading ends.
					SINGLE_ENUM_MAP = new HashMap<Integer, Enum>(); 
					initialSingleEnumMap(cls); 
					// A later class with the same value replaces the earlier map.
					ENUM_MAP.put(subCmdInt, SINGLE_ENUM_MAP); 
					MLogUtils.printEMsg(cls.toString()+"--"+subCmdInt);
				}
				MLogUtils.printEMsg(cls.toString()+"--");
			}
		} catch (Exception e) {
		} 
		return ENUM_MAP;
	}
	
	private static void initialSingleEnumMap(Class<?> cls) throws Exception {
		Method method = cls.getMethod("values"); 
		// the enums are package-private: their values() is reached through reflection
		method.setAccessible(true);
		Enum[] enums = (Enum[]) method.invoke(null, new Object[0]);
		for (Enum e : enums) { 
			// Keyed by ordinal: an enum declaring A then B gives {0=A, 1=B}.
			SINGLE_ENUM_MAP.put(e.ordinal(), e); 
		}
	}
	
}
