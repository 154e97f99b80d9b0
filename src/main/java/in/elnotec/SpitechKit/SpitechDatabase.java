/*
 * Wraps a local SQLite database holding one contact table and runs caller-supplied SQL against it.
 * Callers pass complete statements to insertData, updateData and deleteData, or a query to
 * readData. Each of these opens the database and keeps it in the public db field. loadTable
 * renders a query's rows into a TableLayout, with one TextView per column.
 */
package in.elnotec.SpitechKit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SpitechDatabase extends SQLiteOpenHelper {
    private static final int db_version = 1 ;
    private static final String db_name="AddressBook";
    private static final String tbl_contact="contact";
    /**
     * Holds the database opened by the most recent helper call, and stays null until one runs.
     */
    public SQLiteDatabase db=null;
    public SpitechDatabase(Context context){
        super(context, db_name, null, db_version);
    }
    public void onCreate(SQLiteDatabase db){
        db.execSQL("Create table "+tbl_contact+" (Name varchar,Phone varchar,Email varchar,Street varchar,City varchar,State varchar,Zip varchar)");

    }

    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
        onCreate(db);
    }

    public void loadTable(TableLayout t1,String qry,Context context){
        Cursor cr=readData(qry);
        // Every cell is read as a string. An empty result leaves the cursor after the last row at
        // once, so no rows are added.
        cr.moveToFirst();
        TextView txtField;
        while(!cr.isAfterLast())
        {
            TableRow row=new TableRow(context);
            for(int i=0;i<cr.getColumnCount();i++){
                txtField=new TextView(context);
                txtField.setText(cr.getString(i));
                row.addView(txtField);

            }
            t1.addView(row);
            cr.moveToNext();

        }
        cr.close();
    }

    public void insertData(String qry){
        db=this.getWritableDatabase();
        db.execSQL(qry);
    }

    public void deleteData(String qry){
        db=this.getWritableDatabase();
        db.execSQL(qry);
    }

    public void updateData(String qry){
        db=this.getWritableDatabase();
        db.execSQL(qry);
    }

    public Cursor readData(String qry){
        db=this.getReadableDatabase();
        return db.rawQuery(qry, null);
    }



}
