/*
 * Role and zone details that the game fills in and hands to setChannelStatistics.
 */
package com.telvato.vo;

/**
 * 游戏上报的角色信息
 */
public class ChannelStatisticsVo {
	public int type;
	public long roleId;
	public String roleName;
	public int roleLevel;
	public int zoneId;
	public String zoneName;
}
