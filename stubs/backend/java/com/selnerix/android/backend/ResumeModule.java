// Part of the backend stand-in for the app's PHP endpoints: resumes (resume.php, resume_skill.php, resume_cert.php, Common.php/data.php option lists).
package com.selnerix.android.backend;

/** Handlers for resumes (resume.php, resume_skill.php, resume_cert.php, Common.php/data.php option lists). Register with backend.on("file.php", "action", req -> Reply.ok(...)). */
public final class ResumeModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
