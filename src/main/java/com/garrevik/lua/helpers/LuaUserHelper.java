/*
 * Declares the account, friend and ad operations that the Lua bridge forwards to the single
 * implementation given to LuaBridgerManager.init. Getters return their answer directly, while the
 * other methods take the int id of a Lua function and return nothing.
 */
package com.garrevik.lua.helpers;

/**
 * User, account and ad operations the bridge forwards to; the instance comes from
 * LuaBridgerManager.init.
 */
public interface LuaUserHelper {
	public String getUserInfo();
	public void showLoginDialog(int luaFuncResultId);
	public boolean isLogin();
	public void logout();
	public void uploadAvatar(String path,int luaFuncResultId);
	public void updateUserInfo(String nickname,String gender,String birthday,String signature,String province,String country,String city,int luaFuncResultId);
	public void refreshToken(int luaFuncResultId);
	public void refreshFriendsList(int luaFuncResultId);
	public void getFriends(int luaFuncResultId);
	public void addFriend(String jhw_id,int luaFuncResultId);
	public void dealFriendRequest(String answer,String friendId,int luaFuncResultId);
	public void queryFriends(String filter,int luaFuncResultId);
	public void delFriend(String jhw_id,int luaFuncResultId);
	public String getUDID();
	public void showBannerAd();
	public void hideBannerAd();
	public void showCPAd();
}
