/*
 * Holds the ordered Hadith entries of one bookmark folder, along with a name, a type and a color
 * code. How add behaves depends on the type: in a DEFAULT folder it keeps one hadith per book,
 * comparing book ids loaded from HadisDatabase, and in other folders a re-added hadith moves to
 * the end.
 */
package com.peltenex.peltenex.bookmark;

import app.data.HadisDatabase;
import app.model.Hadith;

import com.peltenex.peltenex.App;

import java.util.ArrayList;
import java.util.Iterator;

public class Folder{

	public final ArrayList<Hadith> hadiths;
	public String name;
	public int type, colorType=0;
	public final static int LAST_READ=-1, DEFAULT=0;
	public Folder(String name,int type){
		this.name = name;
		this.type = type;
		hadiths = new ArrayList<>();
	}
	
	public String getName(){
		return name;
	}
	public int getType(){
		return type;
	}
	public void add(Hadith hadith){
		if (type==DEFAULT){
			// The default folder keeps one hadith per book: a newer one replaces the older entry
			HadisDatabase hadisDatabase=new HadisDatabase(App.instance);
			// Stores the database copy rather than the argument, and reloads each existing entry
			// to read its bookId. Example: with entries from books 3 and 5, adding a book 5 hadith
			// replaces the second entry.
			Hadith actualSection=hadisDatabase.getHadith(hadith.id+"");
			boolean isNewBook=true;
			for (int i=0;i<size();i++){
				Hadith section=hadisDatabase.getHadith(get(i).id+"");
				if (section.bookId==actualSection.bookId){
					isNewBook=false;
					hadiths.set(i, actualSection);
					break;
				}
			}
			if (isNewBook) hadiths.add(actualSection);
		}
		else{
			for (int i=0;i<size();i++){
				Hadith entry=get(i);
				if (entry.equals(hadith)){
					remove(entry);
					// Steps back because the removal shifts the next element into index i.
					i--;
				}
			}
			hadiths.add(hadith);
		}
	}

	public void deleteHadith(int id){
		// Removing through the iterator drops every entry with the id without breaking the loop.
		for (Iterator<Hadith> iterator=hadiths.iterator();iterator.hasNext();){
			Hadith hadith=iterator.next();
			if (hadith.id==id)
				iterator.remove();
		}
	}
	
	public void remove(int index){
		hadiths.remove(index);
	}
	public void remove(Hadith hadith){
		hadiths.remove(hadith);
	}
	public Hadith findContainingHadith(int id){
        for (Hadith hadith : hadiths) {
            if (hadith.id == id) return hadith;
        }
        return null;
	}
	public int size(){
		return hadiths.size();
	}
	public void clear(){
		hadiths.clear();
	}
	public void setName(String name){
		this.name=name;
	}
	public void setType(){
		this.type=1;
	}

	/**
	 * Uses Hadith.equals, the same test add uses to drop duplicates in non-default folders.
	 */
	public boolean isBookmarked(Hadith hadith){
		for (int i=0;i<size();i++){
			if (get(i).equals(hadith))
				return true;
		}
		return false;
	}
	public Hadith get(int index){
		return hadiths.get(index);
	}
	/**
	 * Returns the backing list itself, so changes made by callers alter this folder.
	 */
	public ArrayList<Hadith> getHadiths(){
		return hadiths;
	}
	public Folder(String name,int type,int colorType){
		this.name = name;
		this.type = 1;
		this.colorType=colorType;
		hadiths = new ArrayList<>();
	}
	public void setColorType(int color){
		colorType=color;
	}
	public int getColorType() {
		return colorType;
	}

}
