/*
 * Lists the classes that sit directly in one package of the running app, loading and initializing
 * each one. It first reads every class name from the app's dex file. If that fails for any reason,
 * it scans the class loader's resources for the package folder instead, covering both jar entries
 * and plain directories. The names are then filtered down to the package itself, without its
 * subpackages.
 */
package org.dorreria.util;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;

import android.content.Context;

import dalvik.system.DexFile;

/** 列出应用中某个包里的类（含内部类） */
public class PackageUtil {

	public static List<Class<?>> getClassesByApk(Context context, String packageName) throws Exception {
		List<String> names = new ArrayList<String>();
		try {
			DexFile dex = new DexFile(context.getPackageCodePath());
			for (Enumeration<String> e = dex.entries(); e.hasMoreElements();) {
				names.add(e.nextElement());
			}
		} catch (Throwable notDex) {
			// 不是在 dex 中运行（如 JVM 上的宿主），从类路径中查找
			names = classPathNames(context.getClassLoader(), packageName);
		}
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String name : names) {
			// Keeps only names with no further dot after the package prefix: for org.x, the names
			// org.x.A and org.x.A$B pass, but org.x.y.C does not.
			if (name.startsWith(packageName + ".") && name.indexOf('.', packageName.length() + 1) < 0) {
				// Passing true runs the static initializer of every class listed.
				classes.add(Class.forName(name, true, context.getClassLoader()));
			}
		}
		return classes;
	}

	private static List<String> classPathNames(ClassLoader loader, String packageName) throws Exception {
		// a folder may be on the class path more than once: each class is listed once
		Set<String> names = new LinkedHashSet<String>();
		String path = packageName.replace('.', '/');
		for (Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements();) {
			URL url = urls.nextElement();
			if ("jar".equals(url.getProtocol())) {
				for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements();) {
					String entry = e.nextElement().getName();
					if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
						names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
					}
				}
			} else {
				String[] files = new File(url.toURI()).list();
				for (String file : files) {
					if (file.endsWith(".class")) {
						names.add(packageName + "." + file.substring(0, file.length() - 6));
					}
				}
			}
		}
		return new ArrayList<String>(names);
	}
}
