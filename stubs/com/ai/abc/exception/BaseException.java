/*
 * Stand-in for the maker's own framework (com.ai.abc), which no registry serves:
 * only the members that this module calls.
 */
package com.ai.abc.exception;

public class BaseException extends Exception
{
	public BaseException(String message) {
		super(message);
	}
}
