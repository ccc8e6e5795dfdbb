/*
 * Invokes methods by reflection, using getMethod, which finds only public methods, including
 * inherited ones. The static variant loads the class by name and passes a null receiver; failures
 * from lookup or from the invoked method propagate to the caller.
 */
package com.lansavio.sdk.io.event.openudid;

import java.lang.reflect.Method;

public class Reflect {

	public static Object invokeMethod(Class<?> clazz, String methodName,Object obj,Class<?>[] argsType,Object... args) throws Throwable {
		Method method = null;
		method = clazz.getMethod(methodName, argsType);
		if(method == null){
			return null;
		}else return method.invoke(obj,args);

	}

	public static Object invokeStaticMethod(String className,String methodName,Class<?>[] argsType,Object... args) throws Throwable {
		Class<?> clazz = Class.forName(className);
		if(clazz==null){
			return  null;
		}else return invokeMethod(clazz, methodName, null, argsType, args);
	}
}
