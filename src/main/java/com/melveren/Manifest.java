/*
 * Names of custom permissions as string constants, so code can refer to them without repeating the
 * literal strings.
 */
package com.melveren;

public final class Manifest
{
	@SuppressWarnings("UnusedDeclaration")
	public static final class permission
	{
		public static final String HANDLE_UPLOAD = "com.melveren.androidstorage.HANDLE_UPLOAD";

		public static final String C2D_MESSAGE = "com.melveren.permission.C2D_MESSAGE";

		public static final String NEW_MESSAGE = "com.melveren.androidchat.NEW_MESSAGE";
	}
}
