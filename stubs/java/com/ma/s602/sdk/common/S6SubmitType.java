// Stand-in for the S602 SDK (a sign-in and billing service, not rebuilt here): role submit types.
package com.ma.s602.sdk.common;

public enum S6SubmitType {
    LOGIN_GAME, CREATE_ROLE, UPLEVEL_ROLE
}
