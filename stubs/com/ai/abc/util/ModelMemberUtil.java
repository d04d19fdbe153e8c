/*
 * Stand-in for the maker's own framework (com.ai.abc), which no registry serves:
 * only the members that this module calls, doing their work by reflection.
 */
package com.ai.abc.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

public class ModelMemberUtil
{
	/** Adds the member to the parent's collection whose element type accepts memberClassName. */
	public static void createMember(Object parent, String memberClassName, Object member) throws Exception {
		members(parent, memberClassName).add(member);
	}

	/** Removes from that collection the member whose field idFieldName equals id; returns the parent. */
	public static Object deleteMember(Object parent, String memberClassName, String idFieldName, Object id) throws Exception {
		Iterator<Object> it = members(parent, memberClassName).iterator();
		while (it.hasNext()) {
			Object member = it.next();
			if (id.equals(field(member.getClass(), idFieldName).get(member))) {
				it.remove();
			}
		}
		return parent;
	}

	@SuppressWarnings("unchecked")
	private static Collection<Object> members(Object parent, String memberClassName) throws Exception {
		Class<?> memberClass = Class.forName(memberClassName);
		for (Class<?> c = parent.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Type type = f.getGenericType();
				if (Collection.class.isAssignableFrom(f.getType()) && type instanceof ParameterizedType) {
					Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
					if (element instanceof Class && ((Class<?>) element).isAssignableFrom(memberClass)) {
						f.setAccessible(true);
						return (Collection<Object>) f.get(parent);
					}
				}
			}
		}
		throw new NoSuchFieldException(parent.getClass().getName() + " has no collection of " + memberClassName);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}
}
