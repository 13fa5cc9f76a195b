/*
 * Publishes email requests to RabbitMQ. The template's message converter turns each EmailDetails
 * into a message, which is sent with routing key email.queue on the default exchange.
 */
package com.example.Backend.service.implementation;

import com.example.Backend.dto.request.EmailDetails;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmailProducer {

    @Autowired
    private RabbitTemplate rabbitTemplate;

    public void sendEmailMessage(EmailDetails emailDetails){
        rabbitTemplate.convertAndSend("email.queue",emailDetails);
    }
}
