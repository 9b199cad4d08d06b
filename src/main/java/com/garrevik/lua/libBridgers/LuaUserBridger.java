/*
 * Static user, friend and ad entry points that each fetch the user helper from LuaBridgerManager
 * and pass their arguments straight through. Calls that take a callFuncId expect the helper to
 * answer later through that Lua function id, for example via LuaBridgerManager.callLuaFunc. Calls
 * that return a value, such as getUserinfo, isLogin and getUDID, give the helper's result back to
 * the caller directly. The helper is looked up on every call, so a helper replaced by init takes
 * effect at once.
 */
package com.garrevik.lua.libBridgers;

public final class LuaUserBridger {
	// 获取用户资料
	public static String getUserinfo(){
		return LuaBridgerManager.getInstance().getUserHelper().getUserInfo();
	}
	/**
	 * Returns at once; the login result is expected to come back through callFuncId.
	 */
	public static void showLoginDialog(int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().showLoginDialog(callFuncId);
	}
	public static boolean isLogin(){
		return LuaBridgerManager.getInstance().getUserHelper().isLogin();
	}
	public static void logout(){
		LuaBridgerManager.getInstance().getUserHelper().logout();
	}

	public static void uploadAvatar(String filePath,int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().uploadAvatar(filePath, callFuncId);
	}
	/**
	 * Arguments keep the same order when passed to the helper, so a change in either signature
	 * must match the other.
	 */
	public static void updateUserInfo(String nickname,String sex,String birthDay,String signature,String proId,String countryId,String cityId,int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().updateUserInfo(nickname, sex, birthDay, signature, proId, countryId, cityId, callFuncId);
	}

	public static void refreshToken(int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().refreshToken(callFuncId);
	}

	public static void refreshFriendsList(int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().refreshFriendsList(callFuncId);
	}

	public static void getFriends(int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().getFriends(callFuncId);
	}

	/**
	 * jhwid is handed on unchanged; this class does not check its form.
	 */
	public static void addFriend(String jhwid,int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().addFriend(jhwid, callFuncId);
	}

	public static void dealFriendRequest(String action,String friendId,int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().dealFriendRequest(action, friendId, callFuncId);
	}
	public static void queryFriends(String jhwid,int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().queryFriends(jhwid, callFuncId);
	}


	public static void delFriend(String friendId,int callFuncId){
		LuaBridgerManager.getInstance().getUserHelper().delFriend(friendId, callFuncId);
	}

	public static String getUDID(){
		return LuaBridgerManager.getInstance().getUserHelper().getUDID();
	}
	/**
	 * The ad calls take no callback and return nothing.
	 */
	public static void showBannerAd(){
		LuaBridgerManager.getInstance().getUserHelper().showBannerAd();
	}
	public static void hideBannerAd(){
		LuaBridgerManager.getInstance().getUserHelper().hideBannerAd();
	}
	public static void showCPAd(){
		LuaBridgerManager.getInstance().getUserHelper().showCPAd();
	}
}
