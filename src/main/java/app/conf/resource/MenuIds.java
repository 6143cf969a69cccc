/*
 * Three menu constants with the consecutive values 2131689472 to 2131689474.
 */
package app.conf.resource;

public final class MenuIds {
	public static final int conf_menu = 2131689472;
	public static final int conflist_menu = 2131689473;
	public static final int doc_list_menu = 2131689474;

}
