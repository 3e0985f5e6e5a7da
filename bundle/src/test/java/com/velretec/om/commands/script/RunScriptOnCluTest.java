package com.velretec.om.commands.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.cipher.Cipher2;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.network.CluClient;
import com.velretec.om.scripts.lua.preprocessing.ScriptParameterInitializer;
import com.velretec.om.utils.AesCipherUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Run a script on its CLU (issue 4, job 8): the call the Run button sends is the script name with
 * its parameter values (trailing unset ones dropped, earlier unset ones at their default, strings
 * quoted), sent as a Lua request followed by CRLF and encrypted with the project key, so the CLU reads it back as sent.
 */
class RunScriptOnCluTest {

    private static ScriptParameter param(String name, ParamTypes type, String def, String value) {
        ScriptParameter p = new ScriptParameter(name, new ParamTypeDescriptor(type));
        p.setDefaultValue(def);
        p.setValue(value);
        return p;
    }

    @Test
    void callSignatureReachesTheCluUnderTheProjectKey() throws Exception {
        String call = ScriptParameterInitializer.buildCallSignature("Scene", Arrays.asList(
                param("level", ParamTypes.NUMBER, "1", ""),
                param("label", ParamTypes.STRING, "x", "on"),
                param("delay", ParamTypes.NUMBER, "3", "")));
        assertEquals("Scene(1,\"on\")", call);

        AesCipherUtils.initProvider();
        Cipher2 project = new Cipher2(new CipherKey("0123456789abcdef".getBytes(StandardCharsets.US_ASCII),
                "fedcba9876543210".getBytes(StandardCharsets.US_ASCII)));
        byte[] datagram = project.encrypt(CluClient.concatenate(new CLUCommand(call).getCommand(), "\r\n"), true);
        String received = new String(project.decrypt(datagram, true), StandardCharsets.UTF_8);
        // A Lua request to the CLU: "req:<local address>:<session id>:" in front of the call.
        assertTrue(received.matches("req:[^:]*:[0-9a-f]{6}:Scene\\(1,\"on\"\\)\r\n"), received);
    }
}
