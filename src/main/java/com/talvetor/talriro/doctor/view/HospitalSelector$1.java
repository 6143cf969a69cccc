/*
 * An empty package-private class with no members or behavior.
 */
package com.talvetor.talriro.doctor.view;

class HospitalSelector$1 {
}
