/*
 * Holds the column list that the history screens print and the parser that main uses to turn
 * scanned text into invoice fields.
 */
package com.fenritia.fpsb;

import anywheresoftware.b4a.BA;

/** The code module shared by the screens. */
public class publiccodemodule {
public anywheresoftware.b4a.keywords.Common __c = null;
/** The history fields in the order that the shared CSV and the data table show them. */
public static String[] _historyfields = new String[] {"id","inv_type","inv_id","inv_code","inv_kpje","inv_date","inv_vacode","inv_encode","all_data","create_datetime","create_date"};
/**
 * Splits the text of an invoice's QR code, "01,<type>,<code>,<number>,<amount>,<yyyyMMdd>,<check
 * code>,<crypt>", into its fields, empty ones kept. Any other text gives an empty array.
 */
public static String[]  _parseinvoicecode(BA _ba,String _text) throws Exception{
String[] _fields = null;
if (_text==null) return new String[0];
// The limit of -1 keeps trailing empty fields, so "01,a,b,c,d,e,f," gives eight fields, the last
// one empty, and passes the length check.
_fields = _text.split(",",-1);
// More than eight fields are accepted, and the caller reads only indexes 1 to 7.
if (_fields.length<8 || !_fields[0].equals("01")) return new String[0];
return _fields;
}
}
