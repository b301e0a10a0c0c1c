package com.raldetor.brandcommunity.jaijinendra.Model;

/**
 * Reply of ws_change_password.php: status and message.
 */
public class ChangePasswordModel extends CommonSuccessMoel {
}
