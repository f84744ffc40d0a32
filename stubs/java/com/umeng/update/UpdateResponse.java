package com.umeng.update;

/** Stand-in for umeng's update answer: the stand-in agent never has an update to describe. */
public class UpdateResponse {
}
