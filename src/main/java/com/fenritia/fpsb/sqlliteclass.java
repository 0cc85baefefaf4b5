/*
 * Keeps a history of records in a SQLite file named history.db in the app's internal directory,
 * through one SQL handle that every method shares. Initialize must run first: it builds the
 * runtime context, creates a fresh handle, opens the file and creates the history table only when
 * the file did not exist yet. Save inserts a row stamped with the current day and time and with
 * its payload Base64-encoded. The query methods read rows back, decoding that payload, and the
 * delete methods remove rows by day, by ID or all at once. Each query, insert and delete catches
 * its own exception, logs it and returns a fallback value instead of throwing.
 */
package com.fenritia.fpsb;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sqlliteclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table is loaded by the first instance only and reused by every
     * later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The context is built once per instance, but the class globals below run on every call,
        // so reinitializing swaps _sqlx for a new, unopened handle.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenritia.fpsb.sqlliteclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end in _class_globals; in shell mode it is reached by reflection,
        // otherwise through the raised class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sqlliteclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The one database handle used by every query and update; it stays unopened until _initialize
 * calls Initialize on it.
 */
public anywheresoftware.b4a.sql.SQL _sqlx = null;
public b4a.example.dateutils _dateutils = null;
public com.fenritia.fpsb.main _main = null;
public com.fenritia.fpsb.starter _starter = null;
public com.fenritia.fpsb.page_history _page_history = null;
public com.fenritia.fpsb.publiccodemodule _publiccodemodule = null;
public com.fenritia.fpsb.page_viewitemdata _page_viewitemdata = null;
public com.fenritia.fpsb.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
// Only constructs the wrapper; any SQL call made before _initialize opens the file lands in a
// catch block.
_sqlx = new anywheresoftware.b4a.sql.SQL();
return "";
}
public String  _clearalldata() throws Exception{
// The second statement resets the AUTOINCREMENT counter, so after this the next inserted row gets
// ID 1 again.
try { _sqlx.ExecNonQuery("DELETE FROM history;");
// reset the AUTOINCREMENT counter of the history table
_sqlx.ExecNonQuery("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'history';");
 } 
       catch (Exception e) {
			// Stores the exception so LastException can return its message for the log; the caller
			// still receives "" either way.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("82424837","清空历史数据异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _create_dbtable() throws Exception{
// There is no IF NOT EXISTS, so running this against a file that already has the table fails and
// is only logged. All columns are TEXT with an empty-string default, so amounts and dates are kept
// as text.
try { _sqlx.ExecNonQuery("\n"+
"\t\tCREATE TABLE \"history\" (\n"+
"\t\t\t\"ID\" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
"\t\t\t\"inv_type\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"inv_id\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"inv_code\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"inv_kpje\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"inv_date\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"inv_vacode\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"inv_encode\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"all_data\" TEXT ( 255 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"create_datetime\" TEXT ( 100 ) NOT NULL DEFAULT '',\n"+
"\t\t\t\"create_date\" TEXT ( 100 ) NOT NULL DEFAULT '' \n"+
"\t\t);");
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("82162705","创建数据库异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _deletedatabycreatedate(String _create_date) throws Exception{
// Matches only the exact text that _savedata writes in yyyy-MM-dd form; a value in another format
// deletes nothing, and that is not reported as an error.
try { _sqlx.ExecNonQuery2("DELETE FROM history WHERE create_date = ?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_create_date)}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("82490372","删除指定天历史数据异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _deletedatabyid(String _id) throws Exception{
// The ID is bound as text, but the INTEGER column's affinity turns numeric text such as "12" into
// 12, so it still matches row 12.
try { _sqlx.ExecNonQuery2("DELETE FROM history WHERE ID = ?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_id)}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("82555908","删除指定历史数据异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must come first, because it creates _sqlx, which the rest of this method opens.
innerInitialize(_ba);
// create the database file and the history table on first use
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"history.db")==anywheresoftware.b4a.keywords.Common.False) { 
// The True flag lets SQL create the missing file, which is empty, so the table is created right
// after.
_sqlx.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"history.db",anywheresoftware.b4a.keywords.Common.True);
_create_dbtable();
anywheresoftware.b4a.keywords.Common.LogImpl("82097157","数据库初始化,并新建数据库...",0);
 }else {
// The False flag expects the file to exist and assumes it already holds the history table.
_sqlx.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"history.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("82097160","数据库初始化...",0);
 };
return "";
}
/**
 * With _isall True, _create_date is ignored and every row is returned. Each row becomes a map
 * keyed by lower-case column names, with ID under "id". On failure, a wrapper around Null is
 * returned, so callers should check IsInitialized.
 */
public anywheresoftware.b4a.objects.collections.List  _queryalldatabycreatedate(String _create_date,boolean _isall) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _sql = "";
// Left empty for the unfiltered query, which has no placeholder to bind.
String[] _args = new String[0];
anywheresoftware.b4a.objects.collections.List _list = null;
anywheresoftware.b4a.agraham.encryption.Base64 _base64 = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _data = null;
try { _rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
if (_isall==anywheresoftware.b4a.keywords.Common.False) { 
_sql = "\n"+
"\t\tSELECT\n"+
"\t\t\tID,\n"+
"\t\t\tinv_type,\n"+
"\t\t\tinv_id,\n"+
"\t\t\tinv_code,\n"+
"\t\t\tinv_kpje,\n"+
"\t\t\tinv_date,\n"+
"\t\t\tinv_vacode,\n"+
"\t\t\tinv_encode,\n"+
"\t\t\tall_data,\n"+
"\t\t\tcreate_datetime,\n"+
"\t\t\tcreate_date \n"+
"\t\tFROM\n"+
"\t\t\thistory WHERE create_date = ?;";
_args = new String[] {anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_create_date)};
 }else {
_sql = "\n"+
"\t\tSELECT\n"+
"\t\t\tID,\n"+
"\t\t\tinv_type,\n"+
"\t\t\tinv_id,\n"+
"\t\t\tinv_code,\n"+
"\t\t\tinv_kpje,\n"+
"\t\t\tinv_date,\n"+
"\t\t\tinv_vacode,\n"+
"\t\t\tinv_encode,\n"+
"\t\t\tall_data,\n"+
"\t\t\tcreate_datetime,\n"+
"\t\t\tcreate_date \n"+
"\t\tFROM\n"+
"\t\t\thistory ";
 };
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlx.ExecQuery2(_sql,_args));
_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
_base64 = new anywheresoftware.b4a.agraham.encryption.Base64();
{
final int step = 1;
// With zero rows the limit is -1, so the loop never runs and an empty, initialized list is
// returned.
final int limit = _rs.getRowCount()-1;
_i = 0;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = _i + step) {
// Moves the cursor to row _i before any GetString reads from it.
_rs.setPosition(_i);
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put("id",_rs.GetString("ID"));
_data.Put("inv_type",_rs.GetString("inv_type"));
_data.Put("inv_id",_rs.GetString("inv_id"));
_data.Put("inv_code",_rs.GetString("inv_code"));
_data.Put("inv_kpje",_rs.GetString("inv_kpje"));
_data.Put("inv_date",_rs.GetString("inv_date"));
_data.Put("inv_vacode",_rs.GetString("inv_vacode"));
_data.Put("inv_encode",_rs.GetString("inv_encode"));
// all_data is stored Base64-encoded; fall back to the raw value if it cannot be decoded
try { _data.Put("all_data",_base64.DecodeStoS(_rs.GetString("all_data"),"UTF-8"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_data.Put("all_data",_rs.GetString("all_data"));
 };
_data.Put("create_datetime",_rs.GetString("create_datetime"));
_data.Put("create_date",_rs.GetString("create_date"));
// Adds the underlying map, so the list holds plain maps rather than wrappers.
_list.Add(_data.getObject());
 }
};
_rs.Close();
return _list;
 } 
       catch (Exception e) {
			ba.setLastException(e);
// If the query itself threw, _rs is still the unopened wrapper from the start of the method, so
// this guard skips Close.
if (_rs.IsInitialized()) _rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("82359349","查询数据异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
// Only reached after an exception, because the success path has already returned.
return (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Returns each distinct create_date once, as a string, in whatever order SQLite yields, since
 * there is no ORDER BY.
 */
public anywheresoftware.b4a.objects.collections.List  _querynamelist() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _data = null;
int _i = 0;
try { _rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlx.ExecQuery("\n"+
"\t\tSELECT DISTINCT\n"+
"\t\t\tcreate_date As name\n"+
"\t\tFROM\n"+
"\t\t\thistory;"));
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
{
final int step = 1;
final int limit = _rs.getRowCount()-1;
_i = 0;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = _i + step) {
_rs.setPosition(_i);
_data.Add(_rs.GetString("name"));
 }
};
_rs.Close();
return _data;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (_rs.IsInitialized()) _rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("82293776","查询名称异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Returns True once the insert runs and False after any failure, whose message is logged.
 */
public boolean  _savedata(String _inv_type,String _inv_id,String _inv_code,String _inv_kpje,String _inv_date,String _inv_vacode,String _inv_encode,String _all_data) throws Exception{
String _create_date = "";
String _create_datetime = "";
anywheresoftware.b4a.agraham.encryption.Base64 _base64 = null;
// setDateFormat changes the shared DateTime format, so after this method it is left at "yyyy-MM-dd
// HH:mm:ss" for any other code that formats dates.
try { anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd");
_create_date = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_create_datetime = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
_base64 = new anywheresoftware.b4a.agraham.encryption.Base64();
// Replaces the caller's text with its Base64 form over UTF-8 bytes; this stored form is what the
// query methods decode.
_all_data = _base64.EncodeStoS(_all_data,"UTF-8");
// ID is left out of the column list, so AUTOINCREMENT assigns it.
_sqlx.ExecNonQuery2("\n"+
"\t\t\tINSERT INTO \"history\" ( \"inv_type\", \"inv_id\", \"inv_code\", \"inv_kpje\", \"inv_date\", \"inv_vacode\", \"inv_encode\", \"all_data\",\"create_datetime\" ,\"create_date\" )\n"+
"\t\t\tVALUES\n"+
"\t\t\t( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? );",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_type),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_id),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_code),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_kpje),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_date),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_vacode),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inv_encode),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_all_data),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_create_datetime),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_create_date)}));
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("82228240","保存数据异常:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * No sub is dispatched by name here; the sender is recorded and SubNotFound is returned for every
 * name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
