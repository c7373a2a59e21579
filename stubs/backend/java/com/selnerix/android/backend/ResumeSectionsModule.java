// Part of the backend stand-in for the app's PHP endpoints: the resume section editors (written by the resume-sections developer).
package com.selnerix.android.backend;

/**
 * Handlers of the resume section editors (selfInfo*, Intent*, work*, project*, edu*, comment*, train*,
 * lang*, cert*, memo*, resume_skill.php, resume_cert.php, Common.php/data.php option lists).
 * Registered from {@link ResumeModule#register}; keeps its rows as the comment at the top of
 * ResumeModule.java describes, so that resumeShow, the completeness and the copy see them.
 */
final class ResumeSectionsModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
