package com.brivivia.sdk.common.utils.anticheat.emulator;

import com.brivivia.framework.debug.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs commands by writing them to the stdin of one sh or su process.
 */
public class ShellUtils {

    /** 命令：su */
    public static final String rootShell = "su";
    /** 命令：sh */
    public static final String normalShell = "sh";
    /** 命令：exit */
    public static final String exitCommand = "exit\n";
    /** 命令：换行 */
    public static final String newline = "\n";
    /** 命令：列出系统应用 */
    public static final String listPackagesCommand = "pm list packages -s";



    /**
     * 该方法是调用 {@link #execCommands(String[], boolean)}的封装.
     *
     * @param command 命令
     * @param isRoot
     *            是否需要Root权限执行命令
     * @return {@link CommandResult}
     */
    public static CommandResult execCommand( String command,  boolean isRoot) {
        return execCommands(new String[] { command }, isRoot);
    }

    /**
     * 执行命令行或者shell命令.
     *
     * @param commands
     *            命令组
     * @param isRoot
     *            是否需要Root权限执行命令
     * @return CommandResult 对象.如果.result==-1，说明没有要执行的命令或执行失败。
     */
    public static CommandResult execCommands(String[] commands,boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        // When there are no commands, the result is returned with result = -1 and both messages
        // null.
        if (null == commands || commands.length == 0) {
            return commandResult;
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? rootShell : normalShell);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped. The other commands all run in the same shell session.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes(newline);
                os.flush();
            }
            // Sending exit lets the shell end, so waitFor() can return.
            os.writeBytes(exitCommand);
            os.flush();
            // Output is read before waiting for the exit, so output large enough to fill the pipe
            // buffers does not keep the process from exiting.
            // get command result
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            // Lines are joined with no separator, so line breaks are lost.
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
            commandResult.result = process.waitFor();
            commandResult.successMsg = successMsg.toString();
            commandResult.errorMsg = errorMsg.toString();
            LogUtil.d(commandResult.result + " | " + commandResult.successMsg + " | " + commandResult.errorMsg);
        } catch (Exception e) {
            String msg = e.getMessage();

            if (msg != null) {
                LogUtil.d("ShellUtils.class", msg);
            } else {
                e.printStackTrace();
            }
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                String msg = e.getMessage();
                if (msg != null) {
                    LogUtil.d("ShellUtils.class", msg);
                } else {
                    e.printStackTrace();
                }
            }

            // The process is destroyed even on success, as a guard against a shell that is still
            // running.
            if (process != null) {
                process.destroy();
            }
        }
        return commandResult;
    }

    /**
     * result of command
     * <ul>
     * <li>{@link CommandResult#result} means exit code of command, -1 if it was not run</li>
     * <li>{@link CommandResult#successMsg} means success message of command result</li>
     * <li>{@link CommandResult#errorMsg} means error message of command result</li>
     * </ul>
     */
    public static class CommandResult {

        /** result of command **/
        public int result=-1;
        /** success message of command result **/
        public String successMsg;
        /** error message of command result **/
        public String errorMsg;

    }
}
