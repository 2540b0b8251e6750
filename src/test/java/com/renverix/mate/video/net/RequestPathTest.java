/*
 * Each test logs in through the base class and then makes one presenter call against the test
 * backend. A ViewRecorder stands in as the view and records which callback fires and with what
 * arguments. Beans are checked against the backend's fixed data: user, district tree, stream URL,
 * record pages, alarms and broadcast.
 */
package com.renverix.mate.video.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.net.entity.StreamUrlBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.net.presenter.DeviceListFragmentPresenter;
import com.renverix.mate.video.net.presenter.LoginPresenter;
import com.renverix.mate.video.net.presenter.RecordListPresenter;
import com.renverix.mate.video.net.presenter.StreamUrlPresenter;
import com.renverix.mate.video.net.presenter.WarnInfoPresenter;
import com.renverix.mate.video.net.resultView.DeviceListFragmentView;
import com.renverix.mate.video.net.resultView.LoginView;
import com.renverix.mate.video.net.resultView.RecordListView;
import com.renverix.mate.video.net.resultView.StreamUrlView;
import com.renverix.mate.video.net.resultView.WarnInfoView;
import com.renverix.mate.video.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * One request of each area made through the app's presenter and mode, answered by the backend
 * stand-in and handed to the view as the app's beans.
 */
public class RequestPathTest extends BackendTestBase {

    @Test
    public void tokenComesBackFromLogin() throws Exception {
        // Also leaves the token, user id and version in SPUtils for the checks below.
        GetTokenBean token = login();
        assertEquals("admin", token.getUsername());
        assertEquals("1", token.getUser_id());
        assertFalse(token.getRequire_binding_phone());
        assertEquals("bearer", token.getToken_type());
        // The server version, asked before the token, selects the 3.5.1 requests.
        assertEquals("3.5.1", SPUtils.getInstance().getString("version"));
        // Reads the version stored during login, so it holds only after login() has run.
        assertTrue(UserUtils.isNewApi());
    }

    @Test
    public void userInfoOfTheLoggedInUser() throws Exception {
        login();
        ViewRecorder rec = new ViewRecorder();
        LoginPresenter presenter = new LoginPresenter();
        ViewRecorder.attach(presenter, rec.view(LoginView.class));
        // Uses the id and token that login() stored.
        presenter.queryUserInfo(UserUtils.getUserId(), UserUtils.getAccessToken());
        UserInfoBean.DataBean user = rec.awaitArg("queryUserInfoSuccess", "queryUserInfoError");
        assertEquals("admin", user.getUsername());
        assertEquals("1", user.getUserId());
        assertEquals("13800000001", user.getPhone());
        assertEquals(0, user.getRequireModifyPassword());
    }

    @Test
    public void districtTreeLevelByLevel() throws Exception {
        login();
        ViewRecorder rec = new ViewRecorder();
        DeviceListFragmentPresenter presenter = new DeviceListFragmentPresenter();
        ViewRecorder.attach(presenter, rec.view(DeviceListFragmentView.class));
        Map<String, Integer> page = new HashMap<>();
        page.put("current", 1);
        page.put("size", 20);
        // Parent id "0" asks for the top level; page 1 with room for 20 rows.
        presenter.districtinfoPage(UserUtils.getToken(), "0", page);
        DistrictinfoBean top = rec.awaitArg("districtinfoPageSuccess", "districtinfoPageFailed");
        assertEquals(0, top.getCode());
        assertEquals(1, top.getData().getRecords().size());
        DistrictinfoBean.DataBean.RecordsBean province = top.getData().getRecords().get(0);
        assertEquals("福建省", province.getDistrictName());
        // The province's count of 7 matches the city-level current count checked below, so counts
        // add up level by level.
        assertEquals(7, province.getDeviceCount());

        // A fresh recorder for the second level, so the wait below cannot return the first answer.
        ViewRecorder rec2 = new ViewRecorder();
        ViewRecorder.attach(presenter, rec2.view(DeviceListFragmentView.class));
        // The province's id as parent returns its cities.
        presenter.districtinfoPage(UserUtils.getToken(), province.getDistrictId(), page);
        DistrictinfoBean cities = rec2.awaitArg("districtinfoPageSuccess", "districtinfoPageFailed");
        assertEquals(2, cities.getData().getTotal());
        assertEquals("福州市", cities.getData().getRecords().get(0).getDistrictName());
        assertEquals(7, cities.getData().getCurrentDeviceCount());
    }

    @Test
    public void streamUrlOfAnOnlineCamera() throws Exception {
        login();
        ViewRecorder rec = new ViewRecorder();
        StreamUrlPresenter presenter = new StreamUrlPresenter();
        ViewRecorder.attach(presenter, rec.view(StreamUrlView.class));
        Map<String, String> params = new HashMap<>();
        params.put("deviceNum", ONLINE_CAMERA);
        params.put("channelNum", ONLINE_CAMERA);
        params.put("network", "3");
        params.put("definition", "1");
        params.put("requestIp", "127.0.0.1");
        // The trailing 0 is returned unchanged as the callback's second argument, checked at the
        // end.
        presenter.getStreamUrlRequest(UserUtils.getHeaders(), params, 0);
        // await returns whichever callback fired, so the name is checked on the next line.
        ViewRecorder.Call call = rec.await("getStreamUrlSuccess3_5_1", "getStreamUrlFailed3_5_1");
        assertEquals("getStreamUrlSuccess3_5_1", call.name);
        StreamUrlBean.DataBean data = (StreamUrlBean.DataBean) call.args[0];
        // The stream address points at loopback, where the test backend's media server listens.
        assertTrue(data.getRtsp(), data.getRtsp().startsWith("rtsp://127.0.0.1:"));
        assertTrue(data.getRtsp(), data.getRtsp().contains(ONLINE_CAMERA));
        assertEquals(0, call.args[1]);
    }

    @Test
    public void cloudRecordListOfACamera() throws Exception {
        login();
        ViewRecorder rec = new ViewRecorder();
        RecordListPresenter presenter = new RecordListPresenter();
        ViewRecorder.attach(presenter, rec.view(RecordListView.class));
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Size 4 against a total of 6 gives 2 pages, with 4 records on the first.
        params.put("size", "4");
        params.put("deviceNum", ONLINE_CAMERA);
        params.put("channelNum", ONLINE_CAMERA);
        presenter.getRecordList(UserUtils.getToken(), params);
        RecordList3 list = rec.awaitArg("getRecordListSuccess3_5_1", "getRecordListFailed");
        assertEquals(6, list.getData().getTotal());
        assertEquals(2, list.getData().getPages());
        assertEquals(4, list.getData().getRecords().size());
        RecordList3.DataBean.RecordsBean first = list.getData().getRecords().get(0);
        assertTrue(first.getFileName().startsWith(ONLINE_CAMERA));
        // Each record spans ten minutes, 600000 ms.
        assertEquals(10 * 60_000L, first.getEndTime() - first.getStartTime());
        assertTrue(first.getPublicPlayUri().startsWith("rtsp://"));
    }

    @Test
    public void alarmListAndItsReadMark() throws Exception {
        login();
        ViewRecorder rec = new ViewRecorder();
        WarnInfoPresenter presenter = new WarnInfoPresenter();
        ViewRecorder.attach(presenter, rec.view(WarnInfoView.class));
        Map<String, String> params = new HashMap<>();
        params.put("current", "1");
        params.put("size", "10");
        presenter.getWarnInfoRequest(UserUtils.getToken(), params);
        WarnInfoBean alarms = rec.awaitArg("loadWarnListSuccess", "loadWarnListFailed");
        assertEquals(8, alarms.getData().getTotal());
        WarnInfoBean.DataBean.RecordsBean newest = alarms.getData().getRecords().get(0);
        assertEquals(0, newest.getIsRead());
        assertNotNull(newest.getDeviceNum());

        // Uses the same recorder, which already holds the list answer.
        presenter.setHasReadRequest(UserUtils.getToken(), newest.getAlarmId());
        rec.await("setHasReadSuccess", "setHasReadFailed");
        // await also returns on failure, so the callback name is checked separately.
        assertTrue(rec.names().contains("setHasReadSuccess"));

        // A fresh recorder so the reload is not confused with the first list.
        ViewRecorder again = new ViewRecorder();
        ViewRecorder.attach(presenter, again.view(WarnInfoView.class));
        presenter.getWarnInfoRequest(UserUtils.getToken(), params);
        WarnInfoBean after = again.awaitArg("loadWarnListSuccess", "loadWarnListFailed");
        // Marking as read keeps the alarm first in the list and flips isRead from 0 to 1.
        assertEquals(newest.getAlarmId(), after.getData().getRecords().get(0).getAlarmId());
        assertEquals(1, after.getData().getRecords().get(0).getIsRead());
    }

    @Test
    public void broadcastApplyFromTheUsersTerminal() throws Exception {
        login();
        ViewRecorder rec = new ViewRecorder();
        StreamUrlPresenter presenter = new StreamUrlPresenter();
        ViewRecorder.attach(presenter, rec.view(StreamUrlView.class));
        // The user id is sent as text.
        presenter.getTerminalInfoRequest(UserUtils.getHeaders(), UserUtils.getUserId() + "");
        TerminalInfo terminal = rec.awaitArg("getTerminalInfoSuccess", "getTerminalInfoFailed");
        // The terminal's device number becomes the broadcast source.
        String sourceNum = terminal.getData().getDeviceNum();
        assertNotNull(sourceNum);

        Map<String, String> params = new HashMap<>();
        params.put("sourceNum", sourceNum);
        params.put("network", "2");
        params.put("requestIp", "127.0.0.1");
        // The apply answer gives the loopback address, a port, an SSRC and a stream id to send
        // audio to.
        presenter.broadcastApply3_5_1(UserUtils.getHeaders(), params);
        BroadcastApplyBean.DataBean apply = rec.awaitArg("broadcastApplySuccess3_5_1", "broadcastApplyFailed");
        assertEquals("127.0.0.1", apply.getAccessIp());
        assertTrue(apply.getAccessPort() > 0);
        assertFalse(apply.getSsrc().isEmpty());
        assertFalse(apply.getStreamUuid().isEmpty());
    }
}
