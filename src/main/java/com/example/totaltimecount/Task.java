package com.example.totaltimecount;

import java.util.Vector;

public class Task {
	private 	int totalMinute = 0;
	private 	int maxKeepingDays = 0;
	private 	int lastMinute = 0;
	private 	String name = "";
	private 	String lastDate = null;
	private 	boolean selected = false;
	private Vector<Item> vectorItem = new Vector<Item>();
	public 	Vector<Item> getVectorItem(){
		return vectorItem;
	}
	
	public void setLastDate(String d){
		lastDate = d;
	}
	
	public String getLastDate(){
		return lastDate;
	}
	
	public void setName(String str){
		name = str;
	}
	
	public String getName(){
		return name;
	}
	
	public void setState(boolean b){
		selected = b;
	}
	
	public boolean getState(){
		return selected;
	}
	
	// 累加到总时长上，而不是覆盖
	public void setTotal(int i){
		totalMinute += i;
	}
	public int getTotal(){
		return totalMinute;
	}
	
	public void setLastMinute(int i){
		lastMinute = i;
	}
	
	public int  getLastMinute(){
		return lastMinute;
	}
	
	public void setMaxKeepingDays(int i){
		maxKeepingDays = i;
	}
	
	public int  getMaxKeepingDays(){
		return maxKeepingDays;
	}
	
}
