package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A page of the hub diary ("diary" in the hub JSON): its entries in the order the hub sends them.
 */
public class Diary {
    private ArrayList<DiaryData> diaryDatas = new ArrayList<DiaryData>();

    public ArrayList<DiaryData> getDiaryDatas() {
        return diaryDatas;
    }
}
