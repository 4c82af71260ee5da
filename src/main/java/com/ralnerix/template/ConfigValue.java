/*
 * Fixed app name, version and vendor strings; AppNAme titles alerts.
 */
package com.ralnerix.template;

public class ConfigValue {

	public static final String AppNAme = "Red Army";

	public static final String AppVer = "Version 1.0";

	public static final String VenderName = "Ralnerix";
}
