// Small replacement for the FastDialog library (not served here): a progress dialog with a text.
package karpuzoglu.enes.com.fastdialog;

public enum Type {
    PROGRESS
}
