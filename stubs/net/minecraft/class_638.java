// Stand-in for Minecraft's ClientWorld (class_638): the client is in a world while it holds one.
package net.minecraft;

public class class_638 {
}
