/*
 * Talks to an LED controller at a given host through static calls that each stand alone, with no
 * order required between them. Most methods open a RequestClient, send a command from
 * CommandBuilder, check the reply's start and end marker bytes, and read fixed byte positions into
 * a model object. The result is wrapped in an OperationResult that carries either the data or a
 * message for a failed connect, an unmatched reply or a caught exception. Several queries send the
 * same buildQueryCommand request but read the reply into different model types. setPower instead
 * sends through a ClientSession and reads nothing back. The connection is closed in finally on
 * every path.
 */
package com.daltezo.PX1802.led;

import android.graphics.Color;

import com.daltezo.PX1802.Model.ExtendedModeConfig;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.Model.TimerSchedule;
import com.daltezo.PX1802.data.ModeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class DeviceProtocol {
	// 查询设备状态
	public static OperationResult queryState(String host) {
		// Accepts a reply that starts with 0x66 and has 0x99 at index 10. Failing that, it accepts
		// 0x99 at index 12, and both layouts fill a ModeConfig from the same byte positions.
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {
			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}
		//查询
			byte[] response = conn.requestWithTimeout(
					CommandBuilder.buildQueryCommand(), 3000);

			ModeConfig status = null;
			// A reply too short for an index read here throws. That exception is caught below and
			// reported through its message.
			if (response[0] == 0x66&&response[10]==(byte)0x99) {
				status = new ModeConfig();
				
				//开关
				if (response[2] == (byte)0x23) {
					status.setChecked(true);
				} else {
					status.setChecked(false);
				}
				// Byte 3 is read unsigned and reduced by 37, so 0x26 (38) gives 1.
				int speed=(response[3]&0xFF)-37;
				status.setHighIndex(speed);
				if (response[4] == (byte)0x21) {
					status.setVisible(true);
				} else {
					status.setVisible(false);
				}
				// Byte 5 is inverted against 32, so 31 gives 1 and 0 gives 32.
				int brightness=32-(response[5]&0xFF);
			
				status.setMask(brightness);
				
				int color=Color.rgb(response[6]&0xFF, response[7]&0xFF, response[8]&0xFF);
				status.setLowIndex(color);
				// When getKind is not 0, the colour read from bytes 6 to 8 is replaced with white.
				if (status.getKind()!=0) {
					status.setLowIndex(Color.WHITE);
				}
			}
			else if (response[0] == 0x66&&response[12]==(byte)0x99) {
				// The reply with the terminator at index 12 is parsed the same way as the first
				// branch.
				status = null;
				//response[0]=0x66
				//response[2]开关信号
				//response[3]速度
				//response[4]是否可编辑
				//response[5]亮度
				//response[6-8]RGB颜色
				//response[12]0x99命令结束
				//触发条件：response[0]=0x66并且response[12]=0x99
				if (response[0] == 0x66&&response[12]==(byte)0x99) {
					status = new ModeConfig();
					//开关
					if (response[2] == (byte)0x23) {
						status.setChecked(true);
					//关	
					} else {
						status.setChecked(false);
					}
				//速度
				int speed=(response[3]&0xFF)-37;
				status.setHighIndex(speed);
				//是否可编辑
				if (response[4] == (byte)0x21) {
					status.setVisible(true);
				} else {
					status.setVisible(false);
				}
				//亮度
				int brightness=32-(response[5]&0xFF);
			
				status.setMask(brightness);
				
				int color=Color.rgb(response[6]&0xFF, response[7]&0xFF, response[8]&0xFF);
				status.setLowIndex(color);
				if (status.getKind()!=0) {
					status.setLowIndex(Color.WHITE);
				}
			}
			
			}
			
			
			

			

			

			// A null status here means neither marker pattern matched.
			if (status == null) {
				result.setMessage("Response empty");
				return result;
			}
			//成功则显示当前的状态
			result.setData(status);

		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			// close also runs after the early return for a failed connect.
			conn.close();
		}

		return result;
	}

	/**
	 * Writes the wiring order and then reads it back through the status query. Success needs a
	 * 0x66 to 0x99 reply whose byte 10 equals the requested value.
	 */
	public static OperationResult setWireSort(String host, int wireSort) {
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {
			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			byte data[] = new byte[7];
			data[0] = 103;// 0x67
			data[1] = (byte) wireSort;
			// The value is followed by its complement to 255. For example, wireSort 2 is sent as 2
			// and 253.
			data[2] = (byte) (255 - wireSort);
			data[3] = 18;
			data[4] = 52;
			data[5] = 33;
			data[6] = -119;// 0x89
			conn.send(data);
			// The readback query is only sent after a 200 ms pause following the write.
			Thread.sleep(200);
			data = conn.request(CommandBuilder.buildQueryCommand());
			if (data[0] == (byte) 0x66 && data[12] == (byte) 0x99) {
				int wireSortReadback = data[10];
				if (wireSort != wireSortReadback) {
					result.setMessage("get  rgb wire sort   not equrt:"
							+ String.valueOf(wireSort) + "!="
							+ String.valueOf(wireSortReadback));
					return result;
				}
				result.setData(true);
				return result;
			} else {
				result.setMessage("get rgb wire sort empty");
				return result;
			}
		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}
		return result;

	}

	// 电源
	public static OperationResult setPower(String host, Boolean powerOn) {
		// Uses ClientSession and sets its connection and connected fields directly instead of
		// going through RequestClient.
		OperationResult result = new OperationResult();

		ClientSession conn = new ClientSession(host);
		try {
			conn.connection = new EmptyConnection(conn, conn.host);

			// 连接
			conn.connected = conn.connection.connect();

			// 如果连接失败
			if (!conn.connected) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			byte[] data = CommandBuilder.buildPowerCommand(powerOn);

			conn.connection.send(data);

			// Success only means the send did not throw, because no reply is read.
			result.setData(true);

		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}

		return result;
	}

	// 查询连接主机后返回灯
	public static OperationResult queryLamp(String host) {
		// Unlike the other queries, this one checks the length before indexing. It needs at least
		// 12 bytes and expects the terminator at index 11.
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {
			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			byte[] response = conn.requestWithTimeout(
					CommandBuilder.buildQueryCommand(), 3000);

			ExtendedModeConfig status = null;
			if (response.length >= 12 && response[0] == 0x66
					&& response[11] == (byte) 0x99) {
				status = new ExtendedModeConfig();
				if (response[2] == 0x23) {
					status.setChecked(true);
				} else {
					status.setChecked(false);
				}
				status.setHighIndex((response[3] % 255) - 37);
				if (response[4] == 0x21) {
					status.setVisible(true);
				} else {
					status.setVisible(false);
				}
				status.setMask(32 - ((response[5] % 255)));
				status.setLowIndex(Color.rgb(response[6] & 0xFF,
						response[7] & 0xFF, response[8] & 0xFF));
				// Byte 9, read unsigned, is the one field this query adds to the status fields
				// read elsewhere.
				status.setExtra(response[9] & 0xFF);
			}

			if (status == null) {
				result.setMessage("Response empty");
				return result;
			}

			result.setData(status);

		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}

		return result;
	}

	// 查询设备信息
	public static OperationResult queryDeviceInfo(String host) {
		// Reads the same status reply into a RangeConfig, mapping byte 3 to a ModeManager mode
		// type.
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {
			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			byte[] response = conn.requestWithTimeout(
					CommandBuilder.buildQueryCommand(), 3000);

			RangeConfig status = null;
			if (response[0] == 0x66 && response[10] == (byte) 0x99) {
				status = new RangeConfig();
				if (response[2] == 0x23) {
					status.setChecked(true);
				} else {
					status.setChecked(false);
				}
				// 0x3a selects MODE_TYPE_0 and 0x3c selects MODE_TYPE_1. Any other value falls
				// back to MODE_TYPE_2.
				if (response[3] == 0x3a) {
					status.setMinValue(ModeManager.MODE_TYPE_0);
				} else if (response[3] == 0x3c) {
					status.setMinValue(ModeManager.MODE_TYPE_1);
				} else {
					status.setMinValue(ModeManager.MODE_TYPE_2);
				}

				if (response[4] == 0x21) {
					status.setVisible(true);
				} else {
					status.setVisible(false);
				}

				// The same inversion against 32 as in queryState, so a byte of 31 gives 1.
				status.setMaxValue(32 - (response[5] & 0xFF));

				status.setStepValue((response[6] & 0xFF));
			}

			if (status == null) {
				result.setMessage("Response empty");
				return result;
			}

			result.setData(status);

		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}

		return result;
	}

	// 查询工作模式
	public static OperationResult queryWorkMode(String host) {
		// Reads the status reply into an ExtendedRangeConfig, with bytes 6 and 7 as the start and
		// end values.
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {
			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			byte[] response = conn.requestWithTimeout(
					CommandBuilder.buildQueryCommand(), 3000);

			ExtendedRangeConfig status = null;
			if (response[0] == 0x66 && response[10] == (byte) 0x99) {
				status = new ExtendedRangeConfig();
				if (response[2] == 0x23) {
					status.setChecked(true);
				} else {
					status.setChecked(false);
				}
				// The four known byte-3 codes map to step counts 0 to 3, and any other value gives
				// -1.
				if (response[3] == 0x3a) {
					status.setStepCount(0);
				} else if (response[3] == 0x4a) {
					status.setStepCount(1);
				} else if (response[3] == 0x3c) {
					status.setStepCount(2);
				} else if (response[3] == 0x4c) {
					status.setStepCount(3);
				} else {
					status.setStepCount(-1);
				}

				if (response[4] == 0x21) {
					status.setVisible(true);
				} else {
					status.setVisible(false);
				}

				// Byte 5 is inverted against 32 as in the other queries.
				status.setRepeatCount(32 - (response[5] & 0xFF));

				status.setStartValue((response[6] & 0xFF));
				status.setEndValue((response[7] & 0xFF));
			}

			if (status == null) {
				result.setMessage("Response empty");
				return result;
			}

			result.setData(status);

		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}

		return result;
	}

	// 查询定时器
	public static OperationResult queryTimers(String host) {
		// Makes two requests over one connection, first the timer table and then the device clock.
		// Both must parse, or the result carries "Response empty".
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {
			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			// A dedicated 4-byte request with a longer 5000 ms timeout.
			byte[] data = new byte[] { 36, 42, 43, 66 };
			data = conn.requestWithTimeout(data, 5000);

			ArrayList timers = null;

			// The reply is marker 37, then six 14-byte records from index 1. That gives 1 + 6 × 14
			// = 85, so the end marker 82 sits right after them at index 85, or at index 86 after
			// one more byte.
			if (data[0] == 37 && (data[85] == 82 || data[86] == 82)) {
				timers = new ArrayList();

				int p = 1;
				for (int i = 0; i < 6; i++) {
					TimerDetailItem t = new TimerDetailItem();
					// In each record only the exact byte 0xF0 counts as true, both for this first
					// flag and for the last flag, active.
					t.enabled = data[p++] == (byte) 0xF0 ? true : false;
					t.year = data[p++] & 0xFF;
					t.month = data[p++] & 0xFF;
					t.day = data[p++] & 0xFF;
					t.hour = data[p++] & 0xFF;
					t.minute = data[p++] & 0xFF;
					t.second = data[p++] & 0xFF;
					// The last five fields stay signed. TimerListAdapter masks the parameters with
					// 0xFF when drawing them.
					t.weekMask = data[p++];
					t.actionCode = data[p++];
					t.param1 = data[p++];
					t.param2 = data[p++];
					t.param3 = data[p++];
					t.param4 = data[p++];
					t.active = data[p++] == (byte) 0xF0 ? true : false;

					timers.add(t);
				}
			}

			if (timers == null) {
				result.setMessage("Response empty");
				return result;
			}

			// 查询时间传送指令
			byte[] data2 = CommandBuilder.buildInfoQueryCommand();
			// Reuses the open connection for the clock query that queryClock also sends.
			data2 = conn.requestWithTimeout(data2, 3000);

			Calendar utcDateTime = CommandBuilder.parseDateTime(data2);

			if (utcDateTime == null) {
				result.setMessage("Response empty");
				return result;
			}

			// Remove the inactive entries...
			ArrayList items = new ArrayList();

			for (Iterator it = timers.iterator(); it.hasNext();) {
				TimerDetailItem item = (TimerDetailItem) it.next();
				if (item.isPending()) {
					items.add(item);
				}
			}

			// The schedule pairs the pending timers with the device's current time returned by
			// parseDateTime.
			TimerSchedule schedule = new TimerSchedule();

			schedule.items = items;
			schedule.startTime = utcDateTime;

			result.setData(schedule);
		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}

		return result;
	}

	// 查询时间
	public static OperationResult queryClock(String host) {
		// Sends the info query and returns the Calendar from parseDateTime. A null parse is
		// reported as "Response empty".
		OperationResult result = new OperationResult();

		RequestClient conn = new RequestClient(host);

		try {

			// 如果连接失败
			if (!conn.connect()) {
				// 返回错误
				result.setMessage("Connection failed!");
				return result;
			}

			byte[] data = CommandBuilder.buildInfoQueryCommand();
			data = conn.requestWithTimeout(data, 3000);
			Calendar utcDateTime = CommandBuilder.parseDateTime(data);

			if (utcDateTime == null) {
				result.setMessage("Response empty");
				return result;
			}

			result.setData(utcDateTime);

		} catch (Exception e) {
			result.setMessage(e.getMessage());
		} finally {
			conn.close();
		}

		return result;
	}
}
