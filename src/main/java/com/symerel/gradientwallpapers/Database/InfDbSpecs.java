/*
 * Holds the table, column and SQL names that the database helper shares; the create statement
 * builds an autoincrement _id key and one non-null, case-insensitive text column.
 */
package com.symerel.gradientwallpapers.Database;

public interface InfDbSpecs {


    String KEY_ROWID = "_id";

    String DialogueText = "DialogueText";

    String Table_Favourities = "ColorWallpapersTB";

    String ColumnType_NOTNULL = " text not null COLLATE NOCASE, ";

    String ColumnType_NULL = " text null COLLATE NOCASE, ";

    String STR_CREATE_TABLE_URLS = "create table " + Table_Favourities + " (" + KEY_ROWID + " integer primary key autoincrement, " + DialogueText + " text not null COLLATE NOCASE);";


}
