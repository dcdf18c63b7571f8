// Stand-in for the Umeng social SDK's SocializeEntity: the share entity handed to the share and
// client callbacks. The app only passes it along.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
