/*
 * Drives a network module's AT command interface through a CommandClient to read or change its
 * station and access-point settings. Each public method creates a client for the host, opens it,
 * runs the enterCmdMode handshake and issues AT commands ending in \r. It then calls exitCmdMode
 * and disconnect on every exit path, ignoring their errors. Outcomes come back as an
 * OperationResult: code 200 with data when the sequence completes, and code 0 with a message when
 * open fails. On an exception the code is 0, except in the two connect methods, where it is the
 * last step reached.
 */
package com.daltezo.PX1802.wifi;

import com.daltezo.PX1802.led.OperationResult;

import java.io.IOException;

public final class WifiModuleController {
    /**
     * Fills a WifiStatus from the mode and link replies. Only a +ok=STA reply (ignoring case) sets
     * staMode. The link reply then maps Disconnected to 1 and RF Off to 3. A reply with "(" after
     * its first character gives state 2 plus the text before it. Any other link reply keeps the
     * default state 1.
     */
    public static OperationResult queryWifiStatus(String host) {
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            WifiStatus wifiStatus = new WifiStatus();
            if (_client.open()) {
                enterCmdMode(_client);
                if (_client.request("AT+WMODE\r").equalsIgnoreCase("+ok=STA")) {
                    wifiStatus.staMode = true;
                    // A 100 ms pause separates the mode query from the link query.
                    Thread.sleep(100);
                    String linkInfo = _client.request("AT+WSLK\r");
                    if (linkInfo.equalsIgnoreCase("Disconnected")) {
                        wifiStatus.linkState = 1;
                    } else {
                        if (linkInfo.equalsIgnoreCase("RF Off")) {
                            wifiStatus.linkState = 3;
                        } else if (linkInfo.indexOf("(") > 0) {
                            // Cuts one character before "(": for the reply "Home (x)" the index is
                            // 5, and substring(0, 4) gives "Home" without the space.
                            wifiStatus.linkInfo = linkInfo.substring(0, linkInfo.indexOf("(") - 1);
                            wifiStatus.linkState = 2;
                        }
                    }
                } else {
                    wifiStatus.staMode = false;
                }
                operationResult.setData(wifiStatus);
            } else {
                // A false return from open() is reported as code 0 with this message. Cleanup
                // still runs on the unopened client, and its exceptions are ignored.
                operationResult.setMessage("open udp error!");
            }
            // Cleanup in the success path has its own try, so its errors cannot replace the result
            // already set.
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            // setMessage sets code 0, so callers can tell an exception from a failed open only by
            // the message text.
            operationResult.setMessage(e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            // Reached only for throwables that are not Exceptions, such as Errors: cleanup runs
            // and the throwable propagates.
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Sets the station SSID and key, switches to STA mode and sends a restart command, waiting up
     * to 8000 ms for each configuration reply. The replies are not inspected, so only an exception
     * stops the sequence. A 100 ms pause follows the SSID and key commands.
     */
    public static OperationResult connectToWifi(String host, String ssid, String authMode, String encryption, String key) {
        // progress records the last step completed and becomes the error code on failure. It is 0
        // until the handshake finishes, then 1, then 2 after the key and 3 after the mode. A
        // timeout on the key command leaves it at 1, so the result code is 1.
        int progress = 0;
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            if (_client.open()) {
                enterCmdMode(_client);
                progress = 1;
                _client.requestWithTimeout("AT+WSSSID=" + ssid + "\r", 8 * 1000);
                Thread.sleep(100);

                _client.requestWithTimeout("AT+WSKEY=" + authMode + "," + encryption + "," + key + "\r", 8 * 1000);
                progress = 2;
                Thread.sleep(100);

                _client.requestWithTimeout("AT+WMODE=STA\r", 8 * 1000);
                progress = 3;

                // The restart command is sent without waiting for a reply. Success is code 200
                // with the Integer 200 as data.
                _client.send("AT+Z\r");
                progress = 200;
                operationResult.setData(200);
            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setError(progress, e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Sets the access-point name, placing the fixed prefix in the command directly before ssid
     * with no separator, and then its security. That is WPA2PSK with AES and key when isEncrypted,
     * and open with no encryption otherwise. Each reply is awaited up to 5000 ms but not checked.
     * Success is code 200 with data true, and any exception becomes code 0.
     */
    public static OperationResult configureAccessPoint(String host, String ssid, boolean isEncrypted, String key) {
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            if (_client.open()) {
                enterCmdMode(_client);
                _client.requestWithTimeout("AT+WAP=11BGN,LEDnet" + ssid + ",Auto\r", 5 * 1000);
                if (isEncrypted) {
                    _client.requestWithTimeout("AT+WAKEY=WPA2PSK,AES," + key + "\r", 5 * 1000);
                } else {
                    _client.requestWithTimeout("AT+WAKEY=OPEN,NONE\r", 5 * 1000);
                }
                operationResult.setData(true);
            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setError(0, e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Sends the handshake string without a trailing \r and throws if the reply is null or empty;
     * the caller turns that into an error result. It then acknowledges with +ok through send,
     * without reading a reply. Every public method calls this before its first AT command.
     */
    private static void enterCmdMode(CommandClient _client) throws Exception {
        String enterCmd = _client.request("HF-A11ASSISTHREAD");
        if (enterCmd == null || enterCmd.equalsIgnoreCase("")) {
            throw new Exception("Response empty");
        }
        _client.send("+ok");
    }

    /**
     * Reads the mode, the link state, the station SSID and key, and the access-point name and key
     * into a DeviceSettingInfo in one session. Unlike queryWifiStatus, it does not pause between
     * queries and keeps no link text. Each setting reply is used only when it starts with +ok=;
     * otherwise the matching fields are not assigned.
     */
    public static OperationResult queryWifiConfig(String host) {
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            DeviceSettingInfo info = new DeviceSettingInfo();
            if (_client.open()) {
                enterCmdMode(_client);
                if (_client.request("AT+WMODE\r").equalsIgnoreCase("+ok=STA")) {
                    info.staMode = true;
                    String linkInfo = _client.request("AT+WSLK\r");
                    if (linkInfo.equalsIgnoreCase("Disconnected")) {
                        info.linkState = 1;
                    } else {
                        if (linkInfo.equalsIgnoreCase("RF Off")) {
                            info.linkState = 3;
                        } else if (linkInfo.indexOf("(") > 0) {
                            info.linkState = 2;
                        }
                    }
                } else {
                    info.staMode = false;
                }
                String ssid = _client.request("AT+WSSSID\r");
                if (ssid.startsWith("+ok=")) {
                    // Keeps everything after the prefix, so "+ok=Home" gives "Home".
                    info.ssid = ssid.substring(ssid.indexOf("+ok=") + 4);
                }
                String STwifiKey = _client.request("AT+WSKEY\r");
                if (STwifiKey.startsWith("+ok=")) {
                    String _listContent = STwifiKey.substring(STwifiKey.indexOf("+ok=") + 4);
                    // A reply such as +ok=WPA2PSK,AES,abc splits into auth mode, encryption and
                    // key. With only two fields the key is not assigned, and with fewer nothing
                    // is.
                    String[] list = _listContent.split(",");
                    if (list.length >= 3) {
                        info.authMode = list[0];
                        info.encryption = list[1];
                        info.key = list[2];
                    } else {
                        if (list.length >= 2) {
                            info.authMode = list[0];
                            info.encryption = list[1];
                        }
                    }
                }
                String AProuterSSID = _client.request("AT+WAP\r");
                if (AProuterSSID.startsWith("+ok=")) {
                    String _listContent2 = AProuterSSID.substring(AProuterSSID.indexOf("+ok=") + 4);
                    String[] list2 = _listContent2.split(",");
                    // Only the second of at least three fields is used: +ok=11BGN,Name,Auto yields
                    // Name.
                    if (list2.length >= 3) {
                        info.apSsid = list2[1];
                    }
                }
                String AProuterWifiKey = _client.request("AT+WAKEY\r");
                if (AProuterWifiKey.startsWith("+ok=")) {
                    String _listContent3 = AProuterWifiKey.substring(AProuterWifiKey.indexOf("+ok=") + 4);
                    String[] list3 = _listContent3.split(",");
                    // Uses the same field-count rule as the station key reply.
                    if (list3.length >= 3) {
                        info.apAuthMode = list3[0];
                        info.apEncryption = list3[1];
                        info.apKey = list3[2];
                    } else {
                        if (list3.length >= 2) {
                            info.apAuthMode = list3[0];
                            info.apEncryption = list3[1];
                        }
                    }
                }
                operationResult.setData(info);
            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setMessage(e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Works like connectToWifi, but first sends AT+MDCH=on and continues only if that reply starts
     * with +ok. Any other reply ends the sequence with data 1 under code 200, which callers must
     * tell apart from the success data 200. progress reaches 1 before AT+MDCH is sent, so a
     * failure of that command gives error code 1.
     */
    public static OperationResult connectWithChannel(String host, String ssid, String authMode, String encryption, String key) {
        int progress = 0;
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            if (_client.open()) {
                enterCmdMode(_client);
                progress = 1;
                String ret = _client.requestWithTimeout("AT+MDCH=on\r", 8 * 1000);
                if (ret.startsWith("+ok")) {
                    _client.requestWithTimeout("AT+WSSSID=" + ssid + "\r", 8 * 1000);
                    Thread.sleep(100);
                    _client.requestWithTimeout("AT+WSKEY=" + authMode + "," + encryption + "," + key + "\r", 8 * 1000);
                    progress = 2;
                    Thread.sleep(100);
                    _client.requestWithTimeout("AT+WMODE=STA\r", 8 * 1000);
                    progress = 3;
                    _client.send("AT+Z\r");
                    progress = 200;
                    operationResult.setData(200);
                } else {
                    operationResult.setData(1);
                }

            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setError(progress, e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Sends AT+Q twice without reading any reply. An IOException from either send ends the loop
     * and is ignored here, so the caller's disconnect that follows still runs.
     */
    private static void exitCmdMode(CommandClient _client) {
        try {
            for (int i = 0; i < 2; i++) {
                _client.send("AT+Q\r");
            }
        } catch (IOException e) {
        }
    }

    /**
     * Switches the module to AP mode. The reply is read but not checked, and success is code 200
     * with data true.
     */
    public static OperationResult switchToApMode(String host) {
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            if (_client.open()) {
                enterCmdMode(_client);
                _client.request("AT+WMODE=AP\r");
                operationResult.setData(true);
            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setError(0, e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Sends the restart command without awaiting a reply. exitCmdMode and disconnect then run as
     * in the other methods, and their errors are ignored.
     */
    public static OperationResult restartModule(String host) {
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            if (_client.open()) {
                enterCmdMode(_client);
                _client.send("AT+Z\r");
                operationResult.setData(true);
            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setError(0, e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }

    /**
     * Sends AT+RELD without awaiting a reply and reports code 200 with data true once it is sent.
     * An exception from the handshake or the send gives code 0 with its message.
     */
    public static OperationResult restoreFactoryDefaults(String host) {
        OperationResult operationResult = new OperationResult();
        CommandClient _client = new CommandClient(host);
        try {
            if (_client.open()) {
                enterCmdMode(_client);
                _client.send("AT+RELD\r");
                operationResult.setData(true);
            } else {
                operationResult.setMessage("open udp error!");
            }
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            operationResult.setError(0, e2.getMessage());
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                exitCmdMode(_client);
                _client.disconnect();
            } catch (Exception e4) {
            }
            throw th;
        }
        return operationResult;
    }
}
