/*
 * Runs the task-management screen, which shows at most three tasks as table rows 1 to 3, mirroring
 * indices 0 to 2 of the shared vector MainActivity.taskArray and numbered preference slots 1 to 3
 * in MainActivity.sp. Tapping a row opens a dialog to back out, delete the task or make it the
 * current one; deleting shifts later tasks up in both the vector and the preference slots. The
 * save button appends a new task while fewer than three exist, and the history area and arrow
 * buttons leave for other activities. The vector, the stored slots and the row views must be kept
 * in step by hand, so each handler updates all three.
 */
package com.example.totaltimecount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds no task data of its own: every handler reads and writes MainActivity.taskArray and
 * MainActivity.sp, and the row views only show that state. At most one task is meant to be
 * selected; each select handler first unbolds and clears the other selected row, then bolds and
 * marks its own.
 */
public class Management extends Activity {
	
	/**
	 * Back returns to MainActivity, save adds the typed task name and forward opens
	 * CommentActivity; the save icon's image also signals whether the text field has focus.
	 */
	private ImageButton imgBtn_back;
	private ImageButton imgBtn_save;
	private ImageButton imgBtn_forward;
	/**
	 * Text field for a new task's name; its focus state gates the save button, which ignores
	 * touches unless this field has focus.
	 */
	private EditText et_newTask;
	/**
	 * Each row has a number view ("1.  ", "2.  ", "3.  ") and a name view; both are fake-bolded
	 * together to mark the selected task and are cleared together when their row empties.
	 */
	private TextView tv_firstTask;
	private TextView tv_task1Name;
	private TextView tv_secondTask;
	private TextView tv_task2Name;
	private TextView tv_thirdTask;
	private TextView tv_task3Name;
	/**
	 * Area that opens HistoryActivity on touch, but only when at least one task exists and one of
	 * them is selected.
	 */
	private RelativeLayout thirdLayout;
	/**
	 * Show ">" on occupied rows and are blanked when a delete leaves that row empty.
	 */
	private TextView tv_next1;
	private TextView tv_next2;
	private TextView tv_next3;
	/**
	 * Shows the "  空" placeholder when the task list is empty; it is set in onCreate and by
	 * deleting the last task, and cleared when the first task is added.
	 */
	private TextView tv_empty;
	/**
	 * Rows that are tinted with the highlight colour while their dialog is open; every dialog
	 * button resets them to white.
	 */
	private TableRow tr1;
	private TableRow tr2;
	private TableRow tr3;
	
	@Override
	//为实现点击返回跳回主页面。
	public boolean onKeyDown(int keyCode,KeyEvent event){
	// Starts true so that a key this method handles without any other action still counts as
	// consumed.
	boolean status = true;	
	// The menu branch is left empty, so the menu key is swallowed: status stays true and
	// super.onKeyDown is never called.
	if(keyCode == KeyEvent.KEYCODE_MENU){
	}else if(keyCode == KeyEvent.KEYCODE_BACK){
        // Back does not simply close this screen; it starts MainActivity explicitly and then
        // finishes this activity, so it leaves no extra copy of this screen behind, and it reports
        // false.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
		finish();
		status = false;
	}else{
		// Every other key goes to the default Activity handling, and its result is returned
		// unchanged.
		status = super.onKeyDown(keyCode, event);
	}
	return status;		
	}
	//为设定AlterDialog在屏幕上的位置，在随后的点击事件中作为参照
	public void setWindowPosition(DisplayMetrics dm,AlertDialog dialog){		
		// Reads the screen size afresh from the default display and moves the dialog's window by
		// half the width horizontally and a quarter of the height vertically, relative to where
		// the window manager would place it.
		DisplayMetrics dm1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		int width = dm1.widthPixels;
		int height = dm1.heightPixels;
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// For a display reporting 1080 by 1920 pixels, this gives an x offset of 540 and a y
		// offset of 480.
		lp.x = width/2;
		lp.y = height/4;
		window.setAttributes(lp);			
	}
	//点击第一行触发的AlertDialog
	public void clickRow1(View v){
		// Row 1 reacts only when at least one task exists; tapping an empty row does nothing and
		// shows no dialog.
		if (MainActivity.taskArray.size() >= 1){
		tr1.setBackgroundColor(Color.parseColor("#70c9f1"));
		// The first dialog offers three choices: the positive button backs out, the neutral one
		// opens a second confirmation dialog for deletion, and the negative one makes task 1 the
		// current task. It cannot be dismissed without choosing, so the row highlight is always
		// reset by one of the buttons.
		AlertDialog dialog1 = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.btn_star)
		.setTitle("任务管理")
		.setMessage("请选择如下操作：")
		.setPositiveButton("返回",new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));				
			}
		})
		.setNeutralButton("删除",new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// Confirmation dialog for deleting task 1; its delete action must shift any later
				// tasks up by one slot, since rows and preference slots are positional.
				AlertDialog dialog2 = new AlertDialog.Builder(Management.this)
				.setIcon(android.R.drawable.btn_star)
				.setTitle("确定删除?")
				.setMessage("删除后历史记录也将清除")
				.setPositiveButton("返回", new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));					}
				})
				.setNeutralButton("删除", new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						// Deletion branches on the task count (one, two, or otherwise three). The
						// order inside each branch matters: later slots are copied down before the
						// vector element is removed, because the loops read item counts through
						// elementAt(1) and elementAt(2), which change meaning after remove(0).
						int i;
						if (MainActivity.taskArray.size() == 1){
							// Item keys for slot 1 are cleared using task 1's own item count, so
							// every per-item key it wrote goes back to empty or zero.
							for (i=0;i<MainActivity.taskArray.elementAt(0).getVectorItem().size();i++){
								//首位数字为任务行号，i+1为item的位序号（由1开始计数），以区别于以“name”开头的任务名称键
								MainActivity.sp.edit().putString("1date_str" + (i+1), "").commit();
								MainActivity.sp.edit().putInt("1total" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("1dayTotal" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("1keepsDay" + (i+1), 0).commit();
							}						
							// Removing index 0 from a one-element vector leaves it empty; the
							// scalar slot-1 keys are then reset so a later new task in slot 1
							// starts from zero.
							MainActivity.taskArray.remove(0);
							MainActivity.sp.edit().putString("name1", "").commit();
							MainActivity.sp.edit().putBoolean("selected1",false).commit();
							MainActivity.sp.edit().putInt("totalMinute1", 0).commit();
							MainActivity.sp.edit().putInt("lastMinute1", 0).commit();
							MainActivity.sp.edit().putInt("maxKeepingDays1", 0).commit();
							MainActivity.sp.edit().putString("lastDate1","").commit();
							// excellent, good and soso are reset to 6, 4 and 2, the same values
							// used as read defaults when these keys are copied between slots.
							MainActivity.sp.edit().putInt("excellent1",6).commit();
							MainActivity.sp.edit().putInt("good1",4).commit();
							MainActivity.sp.edit().putInt("soso1",2).commit();
							tv_firstTask.setText("");
							tv_task1Name.setText("");
							// With no tasks left the row shows the empty placeholder; the other
							// rows were already blank because only one task existed.
							tv_empty.setText("  空");
							tv_next1.setText("");
						}else if(MainActivity.taskArray.size() == 2){
							//将第二行中的内容向第一行中迁移
									for (i=0;i<MainActivity.taskArray.elementAt(0).getVectorItem().size();i++){
										//首位数字为任务行号，i+1为item的位序号（由1开始计数），以区别于以“name”开头的任务名称键
										MainActivity.sp.edit().putString("1date_str" + (i+1), "").commit();
										MainActivity.sp.edit().putInt("1total" + (i+1), 0).commit();
										MainActivity.sp.edit().putInt("1dayTotal" + (i+1), 0).commit();
										MainActivity.sp.edit().putInt("1keepsDay" + (i+1), 0).commit();
									}						
									// Copies every scalar field of slot 2 into slot 1, so the task
									// that will sit at index 0 after the removal keeps its name,
									// selection flag, minute counts, longest streak, last date and
									// ratings.
									MainActivity.sp.edit().putString("name1", MainActivity.sp.getString("name2", "")).commit();
									MainActivity.sp.edit().putBoolean("selected1", MainActivity.sp.getBoolean("selected2", false)).commit();
									MainActivity.sp.edit().putInt("totalMinute1", MainActivity.sp.getInt("totalMinute2", 0)).commit();
									MainActivity.sp.edit().putInt("lastMinute1", MainActivity.sp.getInt("lastMinute2", 0)).commit();
									MainActivity.sp.edit().putInt("maxKeepingDays1", MainActivity.sp.getInt("maxKeepingDays2", 0)).commit();
									MainActivity.sp.edit().putString("lastDate1", MainActivity.sp.getString("lastDate2", "")).commit();
							        MainActivity.sp.edit().putInt("excellent1", MainActivity.sp.getInt("excellent2", 6)).commit();
									MainActivity.sp.edit().putInt("good1", MainActivity.sp.getInt("good2", 4)).commit();
									MainActivity.sp.edit().putInt("soso1", MainActivity.sp.getInt("soso2", 2)).commit();
						
							// Slot-1 item keys were cleared first using task 1's count, then
							// overwritten using task 2's count. Example: if task 1 had 5 items and
							// task 2 has 3, keys 1 to 3 receive task 2's values and keys 4 and 5
							// stay cleared instead of keeping task 1's data.
							for (i=0;i<MainActivity.taskArray.elementAt(1).getVectorItem().size();i++){
								//第一后第一组参数对应的位置，第二组参数的位序号
								MainActivity.sp.edit().putString("1date_str" + (i+1), MainActivity.sp.getString("2date_str" + (i+1), "")).commit();
								MainActivity.sp.edit().putInt("1total" + (i+1), MainActivity.sp.getInt("2total" + (i+1), 0)).commit();
								MainActivity.sp.edit().putInt("1dayTotal" + (i+1), MainActivity.sp.getInt("2dayTotal" + (i+1), 0)).commit();
								MainActivity.sp.edit().putInt("1keepsDay" + (i+1), MainActivity.sp.getInt("2keepsDay" + (i+1), 0)).commit();
						}
							// Row 1 is redrawn from the freshly copied preferences rather than
							// from the vector, which has not been shifted yet at this point.
							tv_firstTask.setText("1.  ");
							tv_task1Name.setText(MainActivity.sp.getString("name1", ""));
							TextPaint paint_1 = tv_firstTask.getPaint();
							TextPaint paint_2 = tv_task1Name.getPaint();
							// Bold follows the copied selected1 flag, so a selected second task
							// stays marked as current after moving up.
							if(MainActivity.sp.getBoolean("selected1",false)){
								paint_1.setFakeBoldText(true);
								paint_2.setFakeBoldText(true);
							} else {
								paint_1.setFakeBoldText(false);
								paint_2.setFakeBoldText(false);
							}
							tv_secondTask.setText("");
							tv_task2Name.setText("");
							// Slot 2's item keys are cleared using the count of the task that just
							// moved to slot 1, which is the number of item keys slot 2 held.
							for (i=0;i<MainActivity.taskArray.elementAt(1).getVectorItem().size();i++){
								//第一后第一组参数对应的位置，第二组参数的位序号
								MainActivity.sp.edit().putString("2date_str" + (i+1), "").commit();
								MainActivity.sp.edit().putInt("2total" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("2dayTotal" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("2keepsDay" + (i+1), 0).commit();
						}
							
							// Only now is index 0 removed; the former second task becomes index 0
							// and already matches slot 1 in the preferences.
							MainActivity.taskArray.remove(0);
							MainActivity.sp.edit().putString("name2", "").commit();
							MainActivity.sp.edit().putBoolean("selected2",false).commit();
							MainActivity.sp.edit().putInt("totalMinute2", 0).commit();
							MainActivity.sp.edit().putInt("lastMinute2", 0).commit();
							MainActivity.sp.edit().putInt("maxKeepingDays2", 0).commit();
							MainActivity.sp.edit().putString("lastDate2", "").commit();
							MainActivity.sp.edit().putInt("excellent2",6).commit();
							MainActivity.sp.edit().putInt("good2",4).commit();
							MainActivity.sp.edit().putInt("soso2",2).commit();
							// Row 2 is now empty, so its ">" marker goes; row 1 keeps its marker
							// because it is still occupied.
							tv_next2.setText("");
							
						}else{
							//将第二行中的内容向第一行中迁移
							for (i=0;i<MainActivity.taskArray.elementAt(0).getVectorItem().size();i++){
								//首位数字为任务行号，i+1为item的位序号（由1开始计数），以区别于以“name”开头的任务名称键
								MainActivity.sp.edit().putString("1date_str" + (i+1), "").commit();
								MainActivity.sp.edit().putInt("1total" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("1dayTotal" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("1keepsDay" + (i+1), 0).commit();
							}						
							// Three-task case: slot 2 moves into slot 1 exactly as in the two-task
							// case, then slot 3 moves into slot 2 and slot 3 is emptied.
							MainActivity.sp.edit().putString("name1", MainActivity.sp.getString("name2", "")).commit();
							MainActivity.sp.edit().putBoolean("selected1", MainActivity.sp.getBoolean("selected2", false)).commit();
							MainActivity.sp.edit().putInt("totalMinute1", MainActivity.sp.getInt("totalMinute2", 0)).commit();
							MainActivity.sp.edit().putInt("lastMinute1", MainActivity.sp.getInt("lastMinute2", 0)).commit();
							MainActivity.sp.edit().putInt("maxKeepingDays1", MainActivity.sp.getInt("maxKeepingDays2", 0)).commit();
							MainActivity.sp.edit().putString("lastDate1", MainActivity.sp.getString("lastDate2", "")).commit();
					        MainActivity.sp.edit().putInt("excellent1", MainActivity.sp.getInt("excellent2", 6)).commit();
							MainActivity.sp.edit().putInt("good1", MainActivity.sp.getInt("good2", 4)).commit();
							MainActivity.sp.edit().putInt("soso1", MainActivity.sp.getInt("soso2", 2)).commit();
				
							for (i=0;i<MainActivity.taskArray.elementAt(1).getVectorItem().size();i++){
								//第一后第一组参数对应的位置，第二组参数的位序号
								MainActivity.sp.edit().putString("1date_str" + (i+1), MainActivity.sp.getString("2date_str" + (i+1), "")).commit();
								MainActivity.sp.edit().putInt("1total" + (i+1), MainActivity.sp.getInt("2total" + (i+1), 0)).commit();
								MainActivity.sp.edit().putInt("1dayTotal" + (i+1), MainActivity.sp.getInt("2dayTotal" + (i+1), 0)).commit();
								MainActivity.sp.edit().putInt("1keepsDay" + (i+1), MainActivity.sp.getInt("2keepsDay" + (i+1), 0)).commit();
							}
							tv_firstTask.setText("1.  ");
							tv_task1Name.setText(MainActivity.sp.getString("name1", ""));
							TextPaint paint_1 = tv_firstTask.getPaint();
							TextPaint paint_2 = tv_task1Name.getPaint();
							if(MainActivity.sp.getBoolean("selected1",false)){
								paint_1.setFakeBoldText(true);
								paint_2.setFakeBoldText(true);
							} else {
								paint_1.setFakeBoldText(false);
								paint_2.setFakeBoldText(false);
							}
						
						//将第三行的内容拷贝至第二行
						for (i=0;i<MainActivity.taskArray.elementAt(1).getVectorItem().size();i++){
							//第一后第一组参数对应的位置，第二组参数的位序号
							MainActivity.sp.edit().putString("2date_str" + (i+1), "").commit();
							MainActivity.sp.edit().putInt("2total" + (i+1), 0).commit();
							MainActivity.sp.edit().putInt("2dayTotal" + (i+1), 0).commit();
							MainActivity.sp.edit().putInt("2keepsDay" + (i+1), 0).commit();
					}
						// Slot 2 is overwritten with slot 3 only after slot 2 was copied into slot
						// 1 above; doing these copies in the other order would lose the second
						// task's data.
						MainActivity.sp.edit().putString("name2", MainActivity.sp.getString("name3", "")).commit();
						MainActivity.sp.edit().putBoolean("selected2", MainActivity.sp.getBoolean("selected3", false)).commit();
						MainActivity.sp.edit().putInt("totalMinute2", MainActivity.sp.getInt("totalMinute3", 0)).commit();
						MainActivity.sp.edit().putInt("lastMinute2", MainActivity.sp.getInt("lastMinute3", 0)).commit();
						MainActivity.sp.edit().putInt("maxKeepingDays2", MainActivity.sp.getInt("maxKeepingDays3", 0)).commit();
						MainActivity.sp.edit().putString("lastDate2", MainActivity.sp.getString("lastDate3", "")).commit();
				        MainActivity.sp.edit().putInt("excellent2", MainActivity.sp.getInt("excellent3", 6)).commit();
						MainActivity.sp.edit().putInt("good2", MainActivity.sp.getInt("good3", 4)).commit();
						MainActivity.sp.edit().putInt("soso2", MainActivity.sp.getInt("soso3", 2)).commit();
			
						// Same clear-then-copy pattern as for slot 1: keys up to the old second
						// task's item count were zeroed, then keys up to the third task's count
						// are filled from slot 3.
						for (i=0;i<MainActivity.taskArray.elementAt(2).getVectorItem().size();i++){
							//第一后第一组参数对应的位置，第二组参数的位序号
							MainActivity.sp.edit().putString("2date_str" + (i+1), MainActivity.sp.getString("3date_str" + (i+1), "")).commit();
							MainActivity.sp.edit().putInt("2total" + (i+1), MainActivity.sp.getInt("3total" + (i+1), 0)).commit();
							MainActivity.sp.edit().putInt("2dayTotal" + (i+1), MainActivity.sp.getInt("3dayTotal" + (i+1), 0)).commit();
							MainActivity.sp.edit().putInt("2keepsDay" + (i+1), MainActivity.sp.getInt("3keepsDay" + (i+1), 0)).commit();
					}
						tv_secondTask.setText("2.  ");
						tv_task2Name.setText(MainActivity.sp.getString("name2", ""));
						TextPaint paint_t1 = tv_secondTask.getPaint();
						TextPaint paint_t2 = tv_task2Name.getPaint();
						if(MainActivity.sp.getBoolean("selected2",false)){
							paint_t1.setFakeBoldText(true);
							paint_t2.setFakeBoldText(true);
						} else {
							paint_t1.setFakeBoldText(false);
							paint_t2.setFakeBoldText(false);
						}
						
						// Row 3 is blanked because after the shift only two tasks remain; its item
						// keys are cleared using the count of the task that just moved out of slot
						// 3.
						tv_thirdTask.setText("");
						tv_task3Name.setText("");
						for (i=0;i<MainActivity.taskArray.elementAt(2).getVectorItem().size();i++){
							//第一后第一组参数对应的位置，第二组参数的位序号
							MainActivity.sp.edit().putString("3date_str" + (i+1), "").commit();
							MainActivity.sp.edit().putInt("3total" + (i+1), 0).commit();
							MainActivity.sp.edit().putInt("3dayTotal" + (i+1), 0).commit();
							MainActivity.sp.edit().putInt("3keepsDay" + (i+1), 0).commit();
					}
						
						// The vector drops its first element, so the former second and third tasks
						// become indices 0 and 1, matching slots 1 and 2.
						MainActivity.taskArray.remove(0);
						MainActivity.sp.edit().putString("name3", "").commit();
						MainActivity.sp.edit().putBoolean("selected3",false).commit();
						MainActivity.sp.edit().putInt("totalMinute3", 0).commit();
						MainActivity.sp.edit().putInt("lastMinute3", 0).commit();
						MainActivity.sp.edit().putInt("maxKeepingDays3", 0).commit();
						MainActivity.sp.edit().putString("lastDate3", "").commit();
						MainActivity.sp.edit().putInt("excellent3",6).commit();
						MainActivity.sp.edit().putInt("good3",4).commit();
						MainActivity.sp.edit().putInt("soso3",2).commit();
						tv_next3.setText("");
						
						}
					// Runs after every delete branch, so the row tint is removed whichever case
					// was taken.
					tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));						
					}
				})
				.setCancelable(false)
				.create();
				// The new DisplayMetrics passed here is not read; setWindowPosition measures the
				// display itself before the confirmation dialog is shown.
				DisplayMetrics dm = new DisplayMetrics();
				setWindowPosition(dm,dialog2);
				dialog2.show();
			}
		})
		.setNegativeButton("选定", new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// Before selecting task 1, whichever other row is currently selected is unbolded
				// and its flag cleared in both the Task object and the preferences; the task count
				// decides which rows can be checked.
				switch(MainActivity.taskArray.size()){
				case 1:									
					// With a single task there is no other row to clear.
					break;
				case 2:
					// If task 1 is already selected nothing needs clearing; otherwise task 2 must
					// be the selected one, so row 2 is unbolded.
					if(MainActivity.taskArray.elementAt(0).getState() == true){								
					} else {
						tv_secondTask.setText("2.  ");
						tv_task2Name.setText(MainActivity.taskArray.elementAt(1).getName());
						TextPaint paint3 = tv_secondTask.getPaint();				
						TextPaint paint4 = tv_task2Name.getPaint();
						paint3.setFakeBoldText(false);
						paint4.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(1).setState(false);
						MainActivity.sp.edit().putBoolean("selected2", false).commit();

					} 
					break;
				default:
					// Three tasks: if task 1 is already current nothing changes; if task 2 is, row
					// 2 is cleared; in every remaining case row 3 is cleared, which is harmless
					// when no task was selected.
					if(MainActivity.taskArray.elementAt(0).getState() == true){
						
					} else if(MainActivity.taskArray.elementAt(1).getState() == true){
						tv_secondTask.setText("2.  ");
						tv_task2Name.setText(MainActivity.taskArray.elementAt(1).getName());
						TextPaint paint5 = tv_secondTask.getPaint();
						TextPaint paint6 = tv_task2Name.getPaint();
						paint5.setFakeBoldText(false);
						paint6.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(1).setState(false);
						MainActivity.sp.edit().putBoolean("selected2", false).commit();
					} else {
						tv_thirdTask.setText("3.  ");
						tv_task3Name.setText(MainActivity.taskArray.elementAt(2).getName());
						TextPaint paint9 = tv_thirdTask.getPaint();				
						TextPaint paint10 = tv_task3Name.getPaint();
						paint9.setFakeBoldText(false);
						paint10.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(2).setState(false);
						MainActivity.sp.edit().putBoolean("selected3", false).commit();
					}	
						break;				
			}
				//以上只针对未被选定的其他任务行进行了选定状态的改动
					tv_firstTask.setText("1.  ");
					tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
					TextPaint paint1 = tv_firstTask.getPaint();
					TextPaint paint2 = tv_task1Name.getPaint();
					paint1.setFakeBoldText(true);
					paint2.setFakeBoldText(true);
					// Task 1 is marked current in memory and in selected1, so MainActivity and
					// later visits to this screen see the same choice.
					MainActivity.taskArray.elementAt(0).setState(true);
					MainActivity.sp.edit().putBoolean("selected1", true).commit();
					Toast.makeText(Management.this, "已将任务1设为当前任务", Toast.LENGTH_SHORT).show();
					tr1.setBackgroundColor(Color.parseColor("#FFFFFF"));
					// If the newly current task has no items yet, MainActivity.initItem is called
					// with its index 0.
					if(MainActivity.taskArray.elementAt(0).getVectorItem().size()==0){
						MainActivity.initItem(0);
					}
			}
		})
		.setCancelable(false)
		.create();
		// Positions and shows the management dialog; its buttons run later on the UI thread, after
		// this method has returned.
		DisplayMetrics dm = new DisplayMetrics();
		setWindowPosition(dm,dialog1);
		dialog1.show();
		}
	}
	//点击第二行触发的AlertDialog
	public void clickRow2(View v){
		// Row 2 reacts only when at least two tasks exist.
		if (MainActivity.taskArray.size() >= 2){
		tr2.setBackgroundColor(Color.parseColor("#70c9f1"));
		AlertDialog dialog1 = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.btn_star)
		.setTitle("任务管理")
		.setMessage("请选择如下操作：")
		.setPositiveButton("返回",new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				tr2.setBackgroundColor(Color.parseColor("#FFFFFF"));				
			}
		})
		.setNeutralButton("删除",new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){		
				AlertDialog dialog2 = new AlertDialog.Builder(Management.this)
				.setIcon(android.R.drawable.btn_star)
				.setTitle("确认删除?")
				.setMessage("删除后历史记录也将清除")
				.setPositiveButton("返回", new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						tr2.setBackgroundColor(Color.parseColor("#FFFFFF"));						
					}
				})
				.setNegativeButton("删除", new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						int i;
						// With exactly two tasks, deleting the second just clears slot 2 and
						// removes index 1; nothing needs shifting.
						if (MainActivity.taskArray.size() == 2){
							for (i=0;i<MainActivity.taskArray.elementAt(1).getVectorItem().size();i++){
								//首位数字为任务行号，i+1为item的位序号（由1开始计数），以区别于以“name”开头的任务名称键
								MainActivity.sp.edit().putString("2date_str" + (i+1), "").commit();
								MainActivity.sp.edit().putInt("2total" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("2dayTotal" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("2keepsDay" + (i+1), 0).commit();
						}
							// Removing index 1 leaves task 1 at index 0, still in step with slot
							// 1.
							MainActivity.taskArray.remove(1);
							MainActivity.sp.edit().putString("name2", "").commit();
							MainActivity.sp.edit().putBoolean("selected2",false).commit();
							MainActivity.sp.edit().putInt("totalMinute2", 0).commit();
							MainActivity.sp.edit().putInt("lastMinute2", 0).commit();
							MainActivity.sp.edit().putInt("maxKeepingDays2", 0).commit();
							MainActivity.sp.edit().putString("lastDate2","").commit();
							MainActivity.sp.edit().putInt("excellent2", 6).commit();
							MainActivity.sp.edit().putInt("good2", 4).commit();
							MainActivity.sp.edit().putInt("soso2", 2).commit();
							tv_secondTask.setText("");
							tv_task2Name.setText("");
							tv_next2.setText("");
						}else{							
							// With three tasks, slot 3 is moved into slot 2 and then slot 3 is
							// emptied, mirroring the shift done when row 1 is deleted.
							for (i=0;i<MainActivity.taskArray.elementAt(1).getVectorItem().size();i++){
								//首位数字为任务行号，i+1为item的位序号（由1开始计数），以区别于以“name”开头的任务名称键
								MainActivity.sp.edit().putString("2date_str" + (i+1), "").commit();
								MainActivity.sp.edit().putInt("2total" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("2dayTotal" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("2keepsDay" + (i+1), 0).commit();
							}						
							MainActivity.sp.edit().putString("name2", MainActivity.sp.getString("name3", "")).commit();
							MainActivity.sp.edit().putBoolean("selected2", MainActivity.sp.getBoolean("selected3", false)).commit();
							MainActivity.sp.edit().putInt("totalMinute2", MainActivity.sp.getInt("totalMinute3", 0)).commit();
							MainActivity.sp.edit().putInt("lastMinute2", MainActivity.sp.getInt("lastMinute3", 0)).commit();
							MainActivity.sp.edit().putInt("maxKeepingDays2", MainActivity.sp.getInt("maxKeepingDays3", 0)).commit();
							MainActivity.sp.edit().putString("lastDate2", MainActivity.sp.getString("lastDate3", "")).commit();
					        MainActivity.sp.edit().putInt("excellent2", MainActivity.sp.getInt("excellent3", 6)).commit();
							MainActivity.sp.edit().putInt("good2", MainActivity.sp.getInt("good3", 4)).commit();
							MainActivity.sp.edit().putInt("soso2", MainActivity.sp.getInt("soso3", 2)).commit();
				
							// Slot 2's item keys were cleared up to the old second task's count,
							// then filled from slot 3 up to the third task's count, so no stale
							// item values are left in slot 2.
							for (i=0;i<MainActivity.taskArray.elementAt(2).getVectorItem().size();i++){
								//第一后第一组参数对应的位置，第二组参数的位序号
								MainActivity.sp.edit().putString("2date_str" + (i+1), MainActivity.sp.getString("3date_str" + (i+1), "")).commit();
								MainActivity.sp.edit().putInt("2total" + (i+1), MainActivity.sp.getInt("3total" + (i+1), 0)).commit();
								MainActivity.sp.edit().putInt("2dayTotal" + (i+1), MainActivity.sp.getInt("3dayTotal" + (i+1), 0)).commit();
								MainActivity.sp.edit().putInt("2keepsDay" + (i+1), MainActivity.sp.getInt("3keepsDay" + (i+1), 0)).commit();
						}
							tv_secondTask.setText("2.  ");
							tv_task2Name.setText(MainActivity.sp.getString("name2", ""));
							TextPaint paint_1 = tv_secondTask.getPaint();
							TextPaint paint_2 = tv_task2Name.getPaint();
							if(MainActivity.sp.getBoolean("selected2",false)){
								paint_1.setFakeBoldText(true);
								paint_2.setFakeBoldText(true);
							} else {
								paint_1.setFakeBoldText(false);
								paint_2.setFakeBoldText(false);
							}
							
							tv_thirdTask.setText("");
							tv_task3Name.setText("");
							for (i=0;i<MainActivity.taskArray.elementAt(2).getVectorItem().size();i++){
								//第一后第一组参数对应的位置，第二组参数的位序号
								MainActivity.sp.edit().putString("3date_str" + (i+1), "").commit();
								MainActivity.sp.edit().putInt("3total" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("3dayTotal" + (i+1), 0).commit();
								MainActivity.sp.edit().putInt("3keepsDay" + (i+1), 0).commit();
						}
							
							// remove(1) shifts the former third task to index 1, matching the data
							// just copied into slot 2.
							MainActivity.taskArray.remove(1);
							MainActivity.sp.edit().putString("name3", "").commit();
							MainActivity.sp.edit().putBoolean("selected3",false).commit();
							MainActivity.sp.edit().putInt("totalMinute3", 0).commit();
							MainActivity.sp.edit().putInt("lastMinute3", 0).commit();
							MainActivity.sp.edit().putInt("maxKeepingDays3", 0).commit();
							MainActivity.sp.edit().putString("lastDate3", "").commit();
							MainActivity.sp.edit().putInt("excellent3",6).commit();
							MainActivity.sp.edit().putInt("good3",4).commit();
							MainActivity.sp.edit().putInt("soso3",2).commit();
							tr2.setBackgroundColor(Color.parseColor("#FFFFFF"));								
							tv_next3.setText("");
							
						}
					// Resets the row tint after either delete branch.
					tr2.setBackgroundColor(Color.parseColor("#ffffff"));				
					}
				})
				.setCancelable(false)
				.create();
				DisplayMetrics dm = new DisplayMetrics();
				setWindowPosition(dm,dialog2);
				dialog2.show();
			}
		})
		.setNegativeButton("选定", new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// Clears whichever other task is selected before making task 2 current; the count
				// is at least two here because of the guard above.
				switch(MainActivity.taskArray.size()){
				case 2:
					if(MainActivity.taskArray.elementAt(1).getState() == true){							
					} else {
						tv_firstTask.setText("1.  ");
						tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
						TextPaint paint3 = tv_firstTask.getPaint();
						TextPaint paint4 = tv_task1Name.getPaint();
						paint3.setFakeBoldText(false);
						paint4.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(0).setState(false);
						MainActivity.sp.edit().putBoolean("selected1", false).commit();
					} 
					break;
				default:
					// Three tasks: nothing changes if task 2 is already current; otherwise row 1
					// is cleared if task 1 was selected, and in every other case row 3 is cleared.
					if(MainActivity.taskArray.elementAt(1).getState() == true){
					} else if(MainActivity.taskArray.elementAt(0).getState() == true){
						tv_firstTask.setText("1.  ");
						tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
						TextPaint paint5 = tv_firstTask.getPaint();
						TextPaint paint6 = tv_task1Name.getPaint();
						paint5.setFakeBoldText(false);
						paint6.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(0).setState(false);
						MainActivity.sp.edit().putBoolean("selected1", false).commit();
					} else {
						tv_thirdTask.setText("3.  ");
						tv_task3Name.setText(MainActivity.taskArray.elementAt(2).getName());
						TextPaint paint9 = tv_thirdTask.getPaint();				
						TextPaint paint10 = tv_task3Name.getPaint();
						paint9.setFakeBoldText(false);
						paint10.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(2).setState(false);
						MainActivity.sp.edit().putBoolean("selected3", false).commit();
					}							
			}
				//以上只针对未被选定的其他任务行进行了选定状态的改动
					tv_secondTask.setText("2.  ");
					// Row 2's name is read back from slot 2 in the preferences, which holds the
					// same name as taskArray index 1 while the two stay in step.
					tv_task2Name.setText(MainActivity.sp.getString("name2", ""));
					TextPaint paint1 = tv_secondTask.getPaint();
					TextPaint paint2 = tv_task2Name.getPaint();
					paint1.setFakeBoldText(true);
					paint2.setFakeBoldText(true);
					MainActivity.taskArray.elementAt(1).setState(true);
					MainActivity.sp.edit().putBoolean("selected2", true).commit();
					tr2.setBackgroundColor(Color.parseColor("#ffffff"));
					Toast.makeText(Management.this, "已将任务2设为当前任务", Toast.LENGTH_SHORT).show();
					// As with row 1, a newly current task with no items yet triggers
					// MainActivity.initItem with index 1.
					if(MainActivity.taskArray.elementAt(1).getVectorItem().size()==0){
						MainActivity.initItem(1);
					}
			}
		})
		.setCancelable(false)
		.create();
		DisplayMetrics dm = new DisplayMetrics();
		setWindowPosition(dm,dialog1);
		dialog1.show();
		}
	}
	public void clickRow3(View v){
		// Row 3 reacts only when all three tasks exist.
		if (MainActivity.taskArray.size() == 3){
		tr3.setBackgroundColor(Color.parseColor("#70c9f1"));
		AlertDialog dialog1 = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.btn_star)
		.setTitle("任务管理")
		.setMessage("请选择如下操作：")
		.setPositiveButton("返回",new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				tr3.setBackgroundColor(Color.parseColor("#FFFFFF"));				
			}
		})
		.setNeutralButton("删除", new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				AlertDialog dialog2 = new AlertDialog.Builder(Management.this)
				.setIcon(android.R.drawable.btn_star)
				.setTitle("确定删除?")
				.setMessage("删除后历史数据也将清除")
				.setPositiveButton("返回", new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialg, int which){
						tr3.setBackgroundColor(Color.parseColor("#FFFFFF"));						
					}
				})
				.setNegativeButton("删除", new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						// Deleting the last row needs no shifting: only slot 3 and index 2 are
						// cleared, and item keys are zeroed up to that task's item count.
						for (int i=0;i<MainActivity.taskArray.elementAt(2).getVectorItem().size();i++){
							//首位数字为任务行号，i+1为item的位序号（由1开始计数），以区别于以“name”开头的任务名称键
							MainActivity.sp.edit().putString("3date_str" + (i+1), "").commit();
							MainActivity.sp.edit().putInt("3total" + (i+1), 0).commit();
							MainActivity.sp.edit().putInt("3dayTotal" + (i+1), 0).commit();
							MainActivity.sp.edit().putInt("3keepsDay" + (i+1), 0).commit();
					}
						// Index 2 is the last element, so removing it moves no other task.
						MainActivity.taskArray.remove(2);
						MainActivity.sp.edit().putString("name3", "").commit();
						MainActivity.sp.edit().putBoolean("selected3",false).commit();
						MainActivity.sp.edit().putInt("totalMinute3", 0).commit();
						MainActivity.sp.edit().putInt("lastMinute3", 0).commit();
						MainActivity.sp.edit().putInt("maxKeepingDays3", 0).commit();
						MainActivity.sp.edit().putString("lastDate3", "").commit();
						MainActivity.sp.edit().putInt("excellent3", 6).commit();
						MainActivity.sp.edit().putInt("good3", 4).commit();
						MainActivity.sp.edit().putInt("soso3", 2).commit();
						tv_thirdTask.setText("");
						tv_task3Name.setText("");
						tr3.setBackgroundColor(Color.parseColor("#FFFFFF"));
						tv_next3.setText("");		
					}
				})
				.setCancelable(false)
				.create();
				DisplayMetrics dm = new DisplayMetrics();
				setWindowPosition(dm,dialog2);
				dialog2.show();
			}
		})
		.setNegativeButton("选定", new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				tr3.setBackgroundColor(Color.parseColor("#ffffff"));
				// With three tasks fixed by the guard: nothing changes if task 3 is already
				// current; if task 1 is selected row 1 is cleared; in every other case row 2 is
				// cleared.
				if(MainActivity.taskArray.elementAt(2).getState() == true){							
				} else if(MainActivity.taskArray.elementAt(0).getState() == true){
					tv_firstTask.setText("1.  ");
					tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
					TextPaint paint5 = tv_firstTask.getPaint();
					TextPaint paint6 = tv_task1Name.getPaint();
					paint5.setFakeBoldText(false);
					paint6.setFakeBoldText(false);
					MainActivity.taskArray.elementAt(0).setState(false);
					MainActivity.sp.edit().putBoolean("selected1", false).commit();					
				} else {
						tv_secondTask.setText("2.  ");
						tv_task2Name.setText(MainActivity.taskArray.elementAt(1).getName());
						TextPaint paint9 = tv_secondTask.getPaint();				
						TextPaint paint10 = tv_task2Name.getPaint();
						paint9.setFakeBoldText(false);
						paint10.setFakeBoldText(false);
						MainActivity.taskArray.elementAt(1).setState(false);
						MainActivity.sp.edit().putBoolean("selected2", false).commit();
				}							
				//以上只针对未被选定的其他任务行进行了选定状态的改动
					tv_thirdTask.setText("3.  ");
					tv_task3Name.setText(MainActivity.taskArray.elementAt(2).getName());
					TextPaint paint1 = tv_thirdTask.getPaint();
					TextPaint paint2 = tv_task3Name.getPaint();
					paint1.setFakeBoldText(true);
					paint2.setFakeBoldText(true);
					// Task 3 becomes the single current task in memory and in selected3.
					MainActivity.taskArray.elementAt(2).setState(true);
					MainActivity.sp.edit().putBoolean("selected3", true).commit();
					tr3.setBackgroundColor(Color.parseColor("#ffffff"));
					Toast.makeText(Management.this, "已将任务3设为当前任务", Toast.LENGTH_SHORT).show();

					// A newly current task with no items yet triggers MainActivity.initItem with
					// index 2.
					if(MainActivity.taskArray.elementAt(2).getVectorItem().size()==0){
						MainActivity.initItem(2);
					}
			}
		})
		.setCancelable(false)
		.create();
		DisplayMetrics dm = new DisplayMetrics();
		setWindowPosition(dm,dialog1);
		dialog1.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; Android rejects window
		// feature requests made after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.management);
		// Every view field is bound here, and all later handlers use these references, so they
		// cannot run before onCreate has finished.
		imgBtn_back = (ImageButton) findViewById(R.id.imgBtn_back128);
		imgBtn_save = (ImageButton) findViewById(R.id.imgBtn_save);
		imgBtn_forward = (ImageButton) findViewById(R.id.management_img_forward);
		et_newTask = (EditText) findViewById(R.id.et_newWork);
		tv_firstTask = (TextView) findViewById(R.id.tv_firstTask);
		tv_task1Name = (TextView) findViewById(R.id.tv_task1Name);
		tv_secondTask = (TextView) findViewById(R.id.tv_secondTask);
		tv_task2Name = (TextView) findViewById(R.id.tv_task2Name);
		tv_thirdTask = (TextView) findViewById(R.id.tv_thirdTask);
		tv_task3Name = (TextView) findViewById(R.id.tv_task3Name);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		tv_next1 = (TextView)findViewById(R.id.tv_next1);
		tv_next2 = (TextView)findViewById(R.id.tv_next2);
		tv_next3 = (TextView)findViewById(R.id.tv_next3);
		tv_empty = (TextView)findViewById(R.id.tv_empty);
		tr1 = (TableRow)findViewById(R.id.firstRow);
		tr2 = (TableRow)findViewById(R.id.secondRow);
		tr3 = (TableRow)findViewById(R.id.thirdRow);
		
		// Initial rendering fills rows 1 to n from the vector, shows ">" on each occupied row and
		// bolds the selected task; rows beyond the count keep whatever text the layout gives them.
		switch(MainActivity.taskArray.size()){			 
			case 0:
				tv_empty.setText("  空");
				break;
			case 1:	
				tv_firstTask.setText("1.  ");
				tv_next1.setText(">");
				tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
				// Only a task whose state is true is bolded; an unselected single task is shown in
				// normal weight.
				if(MainActivity.taskArray.elementAt(0).getState() == true){
					TextPaint paint1 = tv_firstTask.getPaint();
					TextPaint paint2 = tv_task1Name.getPaint();
					paint1.setFakeBoldText(true);
					paint2.setFakeBoldText(true);
		}
				break;
			case 2:
				tv_next1.setText(">");
				tv_next2.setText(">");
				tv_firstTask.setText("1.  ");
				tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
				tv_secondTask.setText("2.  ");
				tv_task2Name.setText(MainActivity.taskArray.elementAt(1).getName());
				// The else-if chain bolds only the first selected task it finds, so at most one
				// row looks current even if several states were true.
				if(MainActivity.taskArray.elementAt(0).getState() == true){
					TextPaint paint1 = tv_firstTask.getPaint();
					TextPaint paint2 = tv_task1Name.getPaint();
					paint1.setFakeBoldText(true);
					paint2.setFakeBoldText(true);
				}else if(MainActivity.taskArray.elementAt(1).getState() == true){
					TextPaint paint3 = tv_secondTask.getPaint();
					TextPaint paint4 = tv_task2Name.getPaint();
					paint3.setFakeBoldText(true);
					paint4.setFakeBoldText(true);
}
				break;
			// Default covers three tasks, the most the save handler allows; it reads indices 0 to
			// 2 directly.
			default:
				tv_next1.setText(">");
				tv_next2.setText(">");
				tv_next3.setText(">");
				tv_firstTask.setText("1.  ");
				tv_task1Name.setText(MainActivity.taskArray.elementAt(0).getName());
				tv_secondTask.setText("2.  ");
				tv_task2Name.setText(MainActivity.taskArray.elementAt(1).getName());
				tv_thirdTask.setText("3.  ");
				tv_task3Name.setText(MainActivity.taskArray.elementAt(2).getName());
				if(MainActivity.taskArray.elementAt(0).getState() == true){
					TextPaint paint5 = tv_firstTask.getPaint();
					TextPaint paint6 = tv_task1Name.getPaint();
					paint5.setFakeBoldText(true);
					paint6.setFakeBoldText(true);
				}else if(MainActivity.taskArray.elementAt(1).getState() == true){
					TextPaint paint7 = tv_secondTask.getPaint();
					TextPaint paint8 = tv_task2Name.getPaint();
					paint7.setFakeBoldText(true);
					paint8.setFakeBoldText(true);
			    } else if(MainActivity.taskArray.elementAt(2).getState() == true){
					TextPaint paint9 = tv_thirdTask.getPaint();				
					TextPaint paint10 = tv_task3Name.getPaint();
					paint9.setFakeBoldText(true);
					paint10.setFakeBoldText(true);
				}
}
		
		// Leaves for MainActivity only when the finger lifts, and finishes this screen so Back
		// does not return to it.
		imgBtn_back.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP){
				Intent intent = new Intent(Management.this,MainActivity.class);
				startActivity(intent);
				finish();
				}
				// Returning false leaves the touch unconsumed, so the button still gets its normal
				// pressed handling.
				return false;
			}
		});
		// Swaps the save icon between its visible and hidden images as the name field gains or
		// loses focus.
		et_newTask.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v,boolean hasFocus){
				if (hasFocus){
					imgBtn_save.setImageDrawable(getResources().getDrawable(R.drawable.save_show1));
				}else{
					imgBtn_save.setImageDrawable(getResources().getDrawable(R.drawable.save_hide));
				}				
			}
		});
		
		imgBtn_save.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v,MotionEvent event){
				// Saving only runs on finger up while the name field has focus, so taps on the
				// hidden save icon do nothing.
				if (event.getAction() == MotionEvent.ACTION_UP&&et_newTask.hasFocus()){
					imgBtn_save.setImageDrawable(getResources().getDrawable(R.drawable.save_hide));
				// An empty name is refused with a toast, and the text, keyboard and focus handling
				// below still run.
				if (et_newTask.getText().toString().length() == 0){
				Toast.makeText(getApplicationContext(), "请先输入任务名称", Toast.LENGTH_SHORT).show();
			}else{
				// Enforces the three-task limit; a fourth name is rejected with a toast and not
				// stored.
				if (MainActivity.taskArray.size()<3) {
					Task newTask = new Task();
					newTask.setName(et_newTask.getText().toString());
					MainActivity.taskArray.addElement(newTask);
					// z is the new task's 1-based position after appending, so it is also the
					// preference slot suffix: adding to a list of two gives z = 3 and keys such as
					// name3.
					int z = MainActivity.taskArray.size();
					switch(z){
					case 1:
						tv_firstTask.setText("1.  ");
						tv_task1Name.setText(newTask.getName());
						// The first task added to an empty list becomes current automatically;
						// later tasks start unselected so the existing choice is kept.
						newTask.setState(true);
						MainActivity.sp.edit().putBoolean("selected1", true).commit();
						TextPaint paint_3 = tv_firstTask.getPaint();
						TextPaint paint_4 = tv_task1Name.getPaint();
						paint_3.setFakeBoldText(true);
						paint_4.setFakeBoldText(true);
						tv_empty.setText("");
						tv_next1.setText(">");
						break;
					case 2:
						tv_secondTask.setText("2.  ");
						tv_task2Name.setText(newTask.getName());
						// selected2 is explicitly written false because a deleted task may have
						// left an old value in this slot.
						MainActivity.sp.edit().putBoolean("selected2", false).commit();
						TextPaint paintx_3 = tv_secondTask.getPaint();				
						TextPaint paintx_4 = tv_task2Name.getPaint();
						paintx_3.setFakeBoldText(false);
						paintx_4.setFakeBoldText(false);
						tv_next2.setText(">");
						break;
					default:
						tv_thirdTask.setText("3.  ");
						tv_task3Name.setText(newTask.getName());
						MainActivity.sp.edit().putBoolean("selected3", false).commit();
						TextPaint paintt_3 = tv_thirdTask.getPaint();				
						TextPaint paintt_4 = tv_task3Name.getPaint();
						paintt_3.setFakeBoldText(false);
						paintt_4.setFakeBoldText(false);
						tv_next3.setText(">");
						break;
					}
					// Stores the name and zeroes the counters under slot z; the item keys and
					// rating keys are not written here and keep whatever the slot last held.
					MainActivity.sp.edit().putString("name" + z, newTask.getName()).commit();
					MainActivity.sp.edit().putInt("totalMinute" + z, 0).commit();
					MainActivity.sp.edit().putInt("lastMinute" + z, 0).commit();
					MainActivity.sp.edit().putInt("maxKeepingDays" + z, 0).commit();
					MainActivity.sp.edit().putString("lastDate" + z,"").commit();
					Toast.makeText(getApplicationContext(), "任务已新建", Toast.LENGTH_SHORT).show();
					}	else{
						Toast.makeText(getApplicationContext(), "任务已满，请参考“关于”，谢谢", Toast.LENGTH_SHORT).show();
					}
				// The field is cleared after both success and rejection, so the next tap starts
				// from an empty name.
				et_newTask.setText("");
			}
				// getCurrentFocus is the name field here, since this branch only runs while it has
				// focus; its window token is used to hide the soft keyboard before focus is
				// cleared.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				// Clearing focus fires the focus listener, which switches the save icon back to
				// its hidden image.
				et_newTask.clearFocus();
				}
				return false;
			}
		});
		
		// Acts on finger down; with tasks present it needs one selected task before tinting the
		// area and opening HistoryActivity, otherwise a toast asks the user to choose one or
		// reports that there is no history.
		thirdLayout.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if (MainActivity.taskArray.size() >= 1){
						// Scans every task rather than stopping at the first match; isAlive ends
						// true if any task is selected.
						boolean isAlive = false;
						for(int i=0;i<MainActivity.taskArray.size();i++){
							if (MainActivity.taskArray.elementAt(i).getState()){
								isAlive = true;
							}
						}
						if(isAlive){
							thirdLayout.setBackgroundColor(Color.parseColor("#70c9f1"));
							Intent intent = new Intent(Management.this,HistoryActivity.class);
							startActivity(intent);
							finish();
							}else{
							Toast.makeText(getApplicationContext(), "请先选定当前任务", Toast.LENGTH_SHORT).show();												
							}
						}else{
							Toast.makeText(getApplicationContext(), "暂无历史记录", Toast.LENGTH_SHORT).show();						
						}
						}				
				return false;
			}
		});
		// On finger up, opens CommentActivity and finishes this screen, like the back button does
		// for MainActivity.
		imgBtn_forward.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				if (event.getAction()== MotionEvent.ACTION_UP){
					Intent intent = new Intent(Management.this,CommentActivity.class);
					startActivity(intent);
					finish();
				}
				return false;
			}
		});	
	}
	}
//（AlertDialog）Java中创建AlertDialog共有四个步骤:1 通过AlertDialog.Builder实例化一个对象
//2 自定制AlertDialog的样式3 通过create()方法创建一个在前面对象中设定好的AlertDialog 4（若AlertDialog已创建好，
//那么）调用show()方法显示一次AlertDialog
