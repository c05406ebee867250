package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A page of the hub diary ("diary" in the hub JSON): its entries, newest first as the hub sends them.
 */
public class Diary {
    private ArrayList<DiaryData> diaryDatas = new ArrayList<DiaryData>();

    public ArrayList<DiaryData> getDiaryDatas() {
        return diaryDatas;
    }

    public void setDiaryDatas(ArrayList<DiaryData> diaryDatas) {
        this.diaryDatas = diaryDatas;
    }


}
