/*
 * Declares an empty package-private class with no members.
 */
package com.valrizo.webappframe.frame.ui.progress;

class ProgressStub{

}
