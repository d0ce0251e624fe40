/*
 * Holds the state of one cell in the attendance calendar grid: a day number (left at 0 for the
 * leading blank cells) and flags for today, special day, attended, first grid row and days before
 * today. The activity sets these while building the month, and the grid adapter reads them to pick
 * markers and text colour.
 */
package com.fensatra.membership.smart.ui.event.attendance;

public class AttendanceData {
	private int date;
	private boolean isToday;
	private boolean isSpecialDay;
	private boolean isAttendance;
	private boolean isFirstWeek;
	private boolean isPassedDay;
	
	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public boolean isToday() {
		return isToday;
	}
	public void setToday(boolean isToday) {
		this.isToday = isToday;
	}
	public boolean isSpecialDay() {
		return isSpecialDay;
	}
	public void setSpecialDay(boolean isSpecialDay) {
		this.isSpecialDay = isSpecialDay;
	}
	public boolean isAttendance() {
		return isAttendance;
	}
	public void setAttendance(boolean isAttendance) {
		this.isAttendance = isAttendance;
	}
	public boolean isFirstWeek() {
		return isFirstWeek;
	}
	public void setFirstWeek(boolean isFirstWeek) {
		this.isFirstWeek = isFirstWeek;
	}
	public boolean isPassedDay() {
		return isPassedDay;
	}
	public void setPassedDay(boolean isPassedDay) {
		this.isPassedDay = isPassedDay;
	}
}
