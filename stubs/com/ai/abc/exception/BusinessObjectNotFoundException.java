/*
 * Stand-in for the maker's own framework (com.ai.abc), which no registry serves:
 * only the members that this module calls.
 */
package com.ai.abc.exception;

public class BusinessObjectNotFoundException extends BaseException
{
	public BusinessObjectNotFoundException(String className, String id) {
		super(className + " not found: " + id);
	}
}
