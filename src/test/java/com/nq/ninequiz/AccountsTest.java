package com.nq.ninequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nq.ninequiz.game.GameController.GameStateType;
import com.nq.ninequiz.network.ConnectionManager.UserType;

import org.junit.Test;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.LoginRequest;

public class AccountsTest extends GameTest {

    @Test
    public void firstStartLogsInAsGuest() throws Exception {
        start();
        connect();

        LoginRequest login = (LoginRequest) SmartFox.sent.get(0);
        int id = Integer.parseInt(login.userName);
        assertTrue(id <= -2002 && id >= -982000);
        assertEquals("", login.password);
        assertEquals(UserType.GUEST, controller.connectionManager.getUserType());
        frame();
        assertEquals(GameStateType.LOGIN_MAIN, controller.gameState.state);
    }
}
